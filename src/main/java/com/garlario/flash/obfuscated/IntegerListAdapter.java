/*
 * selectedPosition is the only selection state. Bind draws the border from it, and select changes
 * it and rebinds just the old and new cells. values comes from NumberOptionAdapter.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The lens-count choices (values), one cell each; the selected cell has a purple border. A tap
 * selects its number and tells onNumSelectedListener.
 */
public final class IntegerListAdapter extends NumberOptionAdapter {
    /**
     * It starts at 0, so the first value shows as selected before any tap, and the listener is not
     * told about it.
     */
    public int selectedPosition = 0;
    public RecyclerView recyclerView;
    public NumSelectionListener onNumSelectedListener;

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // The sizes are in dp scaled by density. At density 3 a cell is 108 px high with 12 px
        // margins.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density));
        lp.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        cell.setLayoutParams(lp);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        float density = cell.getResources().getDisplayMetrics().density;
        cell.setText(String.valueOf(values.get(position)));
        // A fresh drawable on each bind means a recycled cell never keeps an old selection stroke.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8 * density);
        bg.setColor(Color.parseColor("#14FFFFFF"));
        if (position == selectedPosition) {
            bg.setStroke((int) (2 * density), Color.parseColor("#8269E8"));
        }
        cell.setBackground(bg);
        // The position is read at click time. -1, for a removed cell, is rejected by select's
        // range check.
        cell.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    public void select(int position) {
        // Out-of-range positions and taps on the current selection return early, so the listener
        // fires only on a real change.
        if (position < 0 || position >= values.size() || position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        // Both cells are rebound so the border leaves the old one and appears on the new one.
        notifyItemChanged(old);
        notifyItemChanged(position);
        if (onNumSelectedListener != null) {
            onNumSelectedListener.onNumSelected(values.get(position));
        }
    }
}
