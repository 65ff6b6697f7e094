/*
 * Gives each cell left and right offsets that add up to exactly spacing wherever two columns meet.
 * The outer edges get either a full gap or none, set by includeEdge. spanCount must be at least 1,
 * because the column maths divides by it.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.utils.ImageUtils;

/**
 * Equal gaps between the cells of a spanCount-column grid; includeEdge also puts the gap at the
 * outer edges and above the first row.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount = 1;
    public int spacing = ImageUtils.dpToPx(8);
    public boolean includeEdge;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example with includeEdge, spanCount 3 and spacing 24: columns 0, 1 and 2 get
            // left/right offsets of 24/8, 16/16 and 8/24. Every gap between two columns is 24, and
            // so is each outer edge.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example without includeEdge, spanCount 3 and spacing 24: offsets are 0/16, 8/8 and
            // 16/0. Inner gaps are 24, the outer edges are 0, and rows after the first get 24 on
            // top.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
