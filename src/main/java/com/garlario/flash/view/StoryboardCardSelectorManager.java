/*
 * Tracks multi-selection over a list of StoryboardCardItem objects that the caller owns, and draws
 * a round checkbox on each card. The selected flag lives on each item, so every count or selected
 * list is found again by scanning the list rather than cached. setupCheckboxForCard builds a
 * tagged checkbox into a card container, so later calls can find it again by tag. A click flips
 * the item's flag, repaints that checkbox and reports counts through the listener. The checkbox
 * fields always hold the last checkbox built, and setCardItems must run first or counts stay zero
 * and no listener is called.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlario.flash.R;
import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.obfuscated.CheckboxClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 创作历史卡片选择功能管理类
 * 负责处理卡片的多选功能，包括复选框 UI、选择状态管理等
 */
public class StoryboardCardSelectorManager {
    private final Context context;
    /**
     * Read only when a checkbox is built, so changing it leaves existing checkboxes as they are;
     * setCheckboxVisible is how already-built ones are shown or hidden.
     */
    private boolean selectModeEnabled = false;
    /**
     * Held by reference, so selection flags are read and written on the caller's own items; while
     * null, counting gives zero, bulk selection does nothing and no notification is sent.
     */
    private List<StoryboardCardItem> cardItems;
    private OnSelectionChangedListener selectionChangedListener;
    
    /**
     * Overwritten by every setupCheckboxForCard call, so it and checkboxIcon refer to the card set
     * up last, not to any particular card.
     */
    private FrameLayout checkboxContainer;
    private ImageView checkboxIcon;
    
    /**
     * 选择状态变化监听器
     */
    public interface OnSelectionChangedListener {
        /**
         * Gets the number of items whose flag is set and the list size, for example 2 and 5 when
         * two of five cards are checked.
         */
        void onSelectionChanged(int selectedCount, int totalCount);
    }
    
    public StoryboardCardSelectorManager(@NonNull Context context) {
        this.context = context;
    }
    
    /**
     * 设置选择状态变化监听器
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }
    
    /**
     * 设置卡片数据列表
     */
    public void setCardItems(List<StoryboardCardItem> cardItems) {
        this.cardItems = cardItems;
    }
    
    /**
     * 设置是否启用选择模式
     */
    public void setSelectMode(boolean enabled) {
        // The listener is told even though no flag changes here, so it gets fresh counts whenever
        // the mode flips; leaving select mode keeps existing selections.
        this.selectModeEnabled = enabled;
        notifySelectionChanged();
    }
    
    /**
     * 是否处于选择模式
     */
    public boolean isSelectModeEnabled() {
        return selectModeEnabled;
    }
    
    /**
     * 获取选中的卡片数量
     */
    public int getSelectedCount() {
        // A null list and an empty list both give 0.
        if (cardItems == null) return 0;
        int count = 0;
        for (StoryboardCardItem item : cardItems) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * 获取选中的卡片列表
     */
    public List<StoryboardCardItem> getSelectedItems() {
        // Returns a new list on every call, so adding to or removing from it leaves cardItems
        // unchanged, though the items are the same objects.
        if (cardItems == null) return new ArrayList<>();
        List<StoryboardCardItem> selectedItems = new ArrayList<>();
        for (StoryboardCardItem item : cardItems) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
    
    /**
     * 全选所有卡片
     */
    public void selectAll() {
        // With no list set it returns without notifying the listener.
        if (cardItems == null) return;
        for (StoryboardCardItem item : cardItems) {
            item.setSelected(true);
        }
        // 通知选择状态变化
        notifySelectionChanged();
    }
    
    /**
     * 全不选所有卡片
     */
    public void deselectAll() {
        if (cardItems == null) return;
        for (StoryboardCardItem item : cardItems) {
            item.setSelected(false);
        }
        // 通知选择状态变化
        notifySelectionChanged();
    }
    
    /**
     * 设置卡片的复选框容器
     */
    public void setupCheckboxForCard(ViewGroup cardContainer, StoryboardCardItem item) {
        // Null arguments make this a no-op, leaving any checkbox already on the card in place.
        if (cardContainer == null || item == null) return;
        
        // 移除旧的复选框（如果存在）
        View oldCheckbox = cardContainer.findViewWithTag("storyboard_checkbox_container");
        // Removing by tag first keeps at most one checkbox on a card that is set up again.
        if (oldCheckbox != null) {
            cardContainer.removeView(oldCheckbox);
        }
        
        // 创建新的复选框容器
        checkboxContainer = new FrameLayout(context);
        checkboxContainer.setTag("storyboard_checkbox_container");
        
        // 设置位置和尺寸：距离卡片右侧15dp，距离上边缘15dp
        FrameLayout.LayoutParams checkboxParams = new FrameLayout.LayoutParams(
                dp2px(24), dp2px(24));
        checkboxParams.gravity = Gravity.TOP | Gravity.END;
        // Sizes go through dp2px, so the 24dp box sits 15dp in from the top and the right of the
        // card.
        checkboxParams.topMargin = dp2px(15);
        checkboxParams.rightMargin = dp2px(15);
        checkboxContainer.setLayoutParams(checkboxParams);
        
        // 创建图标视图
        checkboxIcon = new ImageView(context);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                dp2px(17), dp2px(17));
        iconParams.gravity = Gravity.CENTER;
        checkboxIcon.setLayoutParams(iconParams);
        
        // 设置初始图标
        if (item.isSelected()) {
            checkboxIcon.setImageResource(R.drawable.ic_confirm_mellow);
        } else {
            checkboxIcon.setImageResource(R.drawable.ic_confirm_mellow);
        }
        
        // The icon is added and both fields are set before updateCheckboxState runs, because that
        // method changes the icon's visibility through checkboxIcon.
        checkboxContainer.addView(checkboxIcon);
        
        // 设置初始状态
        updateCheckboxState(item.isSelected());
        
        // 设置点击事件
        checkboxContainer.setOnClickListener(new CheckboxClickListener(8, this, item));
        
        // Added to the card before its visibility is set; GONE outside select mode means the
        // hidden checkbox takes no space.
        cardContainer.addView(checkboxContainer);

        // 初始化时根据当前选择模式设置复选框容器可见性
        checkboxContainer.setVisibility(selectModeEnabled ? android.view.View.VISIBLE : android.view.View.GONE);
    }
    
    /**
     * 处理复选框点击（供 CheckboxClickListener 调用）
     */
    public static void handleCheckboxClick(StoryboardCardSelectorManager manager, StoryboardCardItem item, View view) {
        // Static entry point that forwards to the private handler; the manager passed in must not
        // be null.
        manager.onCheckboxClicked(item, view);
    }
    
    /**
     * 处理复选框点击事件
     */
    private void onCheckboxClicked(StoryboardCardItem item, View view) {
        // The clicked view is the tagged container itself, and findViewWithTag also matches the
        // view it is called on, so the ViewGroup branch repaints the checkbox that was clicked
        // rather than the last one built.
        boolean newState = !item.isSelected();
        item.setSelected(newState);
        if (view instanceof ViewGroup) {
            updateCardCheckboxState((ViewGroup) view, newState);
        } else {
            updateCheckboxState(newState);
        }
        // Sent after the flag changes, so the reported count already includes this click.
        notifySelectionChanged();
    }
    
    /**
     * 更新复选框状态
     */
    public void updateCheckboxState(boolean isSelected) {
        // Nothing to paint until setupCheckboxForCard has built a checkbox.
        if (checkboxContainer == null) return;
        
        // 创建圆形背景
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        
        // When selected, the oval is filled and the icon is shown. When not, a 2px-scaled white
        // ring shows, and INVISIBLE keeps the icon's space so the box does not change size.
        if (isSelected) {
            // 选中状态：实色填充
            background.setColor(Color.parseColor("#8369E8"));
            checkboxIcon.setVisibility(View.VISIBLE);
        } else {
            // 未选中状态：无填充、白色实线边框
            background.setStroke(dp2px(2), Color.WHITE);
            background.setColor(Color.TRANSPARENT);
            checkboxIcon.setVisibility(View.INVISIBLE);
        }
        
        // A new drawable is made on every call and replaces the previous background.
        checkboxContainer.setBackground(background);
    }
    
    /**
     * 更新卡片复选框为指定状态
     */
    public void updateCardCheckboxState(ViewGroup cardContainer, boolean isSelected) {
        // 查找卡片中的复选框容器
        View checkboxContainer = cardContainer.findViewWithTag("storyboard_checkbox_container");
        // instanceof is false for null, so a card without a checkbox is left unchanged.
        if (checkboxContainer instanceof FrameLayout) {
            FrameLayout container = (FrameLayout) checkboxContainer;
            
            // 创建圆形背景
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            
            // 根据目标状态设置样式
            ImageView icon = null;
            // Expects the icon as the first child, as setupCheckboxForCard adds it; with no such
            // child only the background changes.
            if (container.getChildCount() > 0) {
                View child = container.getChildAt(0);
                if (child instanceof ImageView) {
                    icon = (ImageView) child;
                }
            }
            
            if (isSelected) {
                // 选中状态：实色填充
                background.setColor(Color.parseColor("#8369E8"));
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);
                }
            } else {
                // 未选中状态：白色边框
                background.setStroke(dp2px(2), Color.WHITE);
                background.setColor(Color.TRANSPARENT);
                if (icon != null) {
                    icon.setVisibility(View.INVISIBLE);
                }
            }
            
            checkboxContainer.setBackground(background);
        }
    }
    
    /**
     * 显示或隐藏复选框
     */
    public void setCheckboxVisible(ViewGroup cardContainer, boolean visible) {
        // Uses GONE, the same hidden state that setupCheckboxForCard gives outside select mode.
        View checkboxContainer = cardContainer.findViewWithTag("storyboard_checkbox_container");
        if (checkboxContainer != null) {
            checkboxContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 通知选择状态变化
     */
    public void notifySelectionChanged() {
        // Both are required, so with a listener but no list nothing is reported.
        if (selectionChangedListener != null && cardItems != null) {
            int selectedCount = getSelectedCount();
            int totalCount = cardItems.size();
            selectionChangedListener.onSelectionChanged(selectedCount, totalCount);
        }
    }
    
    /**
     * dp 转 px
     */
    private int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 24dp gives
        // 66.5 then 66, and 17dp gives 47.25 then 47.
        return (int) (dpValue * scale + 0.5f);
    }
}
