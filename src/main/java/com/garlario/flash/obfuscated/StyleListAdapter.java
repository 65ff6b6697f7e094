/*
 * Shows a list of styles as cards, each with a name and a Glide-loaded image, and keeps one card
 * marked as selected. onBindViewHolder draws the check mark and overlay from selectedPosition.
 * selectPosition moves the selection in place by toggling the views of the old and new holders
 * found in recyclerView, and asks for a rebind when the new card has no holder. The fields styles,
 * context and recyclerView are set from outside and must be set before binding or selecting.
 * selectionListener is optional and is told of each real change.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlario.flash.R;
import com.garlario.flash.model.Style;

import java.util.ArrayList;

/**
 * 风格列表适配器
 */
public final class StyleListAdapter extends StyleAdapter {
    
    public Context context;
    public Style.StyleSelectionListener selectionListener;
    public RecyclerView recyclerView;
    /** 当前选中的位置，初始为 0（第一个） */
    public int selectedPosition = 0;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_style_card, parent, false);
        return new StyleViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StyleViewHolder holder = (StyleViewHolder) viewHolder;
        Style style = styles.get(position);
        holder.nameView.setText(style.getName());
        
        // 加载图片
        if (style.getImageUrl() != null && !style.getImageUrl().isEmpty()) {
            Glide.with(context)
                    .load(style.getImageUrl())
                    .placeholder(R.color.colorSecondaryBackground)
                    .error(R.color.colorSecondaryBackground)
                    .into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        
        // 根据选中状态显示/隐藏选中指示器
        boolean isSelected = position == selectedPosition;
        if (holder.checkedMark != null) {
            holder.checkedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
        
        // 选中状态下显示遮罩
        if (holder.checkedBackground != null) {
            holder.checkedBackground.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
        
        // 点击事件
        holder.itemView.setOnClickListener(new StyleClickListener(this, holder, 1));
    }
    
    @Override
    public int getItemCount() {
        return styles.size();
    }

    /** 选中指定位置并通知选择回调；越界或未变化时忽略 */
    public final void selectPosition(int position) {
        if (position < 0 || position >= styles.size() || position == selectedPosition) {
            return;
        }
        int oldPos = selectedPosition;
        selectedPosition = position;
        RecyclerView rv = recyclerView;
        // An off-screen old card has no holder, so nothing is cleared here; that is enough because
        // a later bind reads selectedPosition. Example: moving from 0 to 3 hides the mark on card
        // 0 and shows it on card 3.
        RecyclerView.ViewHolder oldVh = rv.findViewHolderForAdapterPosition(oldPos);
        if (oldVh instanceof StyleViewHolder) {
            StyleViewHolder oh = (StyleViewHolder) oldVh;
            if (oh.checkedMark != null) oh.checkedMark.setVisibility(View.GONE);
            if (oh.checkedBackground != null) oh.checkedBackground.setVisibility(View.GONE);
        }
        RecyclerView.ViewHolder newVh = rv.findViewHolderForAdapterPosition(position);
        if (newVh instanceof StyleViewHolder) {
            StyleViewHolder nh = (StyleViewHolder) newVh;
            if (nh.checkedMark != null) nh.checkedMark.setVisibility(View.VISIBLE);
            if (nh.checkedBackground != null) nh.checkedBackground.setVisibility(View.VISIBLE);
        } else {
            // A missing holder means the new card is not laid out, so notifyItemChanged asks for a
            // rebind that will pick up the new selectedPosition.
            notifyItemChanged(position);
        }
        // The listener is called only after the state and the visible views are updated, and only
        // for a real change.
        Style s = styles.get(position);
        if (selectionListener != null) {
            selectionListener.onStyleSelected(s);
        }
    }
}
