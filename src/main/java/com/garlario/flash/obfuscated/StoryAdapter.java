/*
 * Shows a list of StoryItems, each row built in code as a fixed-size picture beside a line of
 * white text. The rows are plain LinearLayouts with no ids. Binding reaches the views by child
 * index, so the order in which onCreateViewHolder adds them is part of the contract. Callers fill
 * items directly; the adapter never changes the list and sends no change notifications.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlario.flash.R;

import java.util.ArrayList;

/**
 * The sample stories: each StoryItem as its picture (title holds the picture's address) beside its
 * text (timestamp holds the story).
 */
public final class StoryAdapter extends RecyclerView.Adapter {
    /**
     * Read on every getItemCount and bind. A caller that replaces or edits it must notify the
     * adapter itself.
     */
    public ArrayList<StoryItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp in pixels: the density is applied by hand because no dimension resource is used;
        // for example, 36 px at density 3. The vertical padding is half of that.
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 80 by 107 dp, roughly a 3:4 portrait frame; CENTER_CROP fills it and cuts off what does
        // not fit.
        row.addView(image, new LinearLayout.LayoutParams((int) (80 * density), (int) (107 * density)));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(pad, 0, 0, 0);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // An empty anonymous ViewHolder is enough, because the row keeps its views as children and
        // binding finds them there.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        StoryItem item = items.get(position);
        // Child 0 must be the ImageView and child 1 the TextView, in the order they were added.
        // The placeholder shows until the load finishes, and after a failed load.
        Glide.with(row.getContext()).load(item.title).placeholder(R.drawable.placeholder_image).into((ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(item.timestamp);
    }
}
