package com.garlario.flash.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlario.flash.R;

/**
 * The main screen's bottom tabs: 首页, 灵感, 创作, 我的, in the pager's page order. A tap reports the
 * tab's index (and its view id) to the listener and marks the tab selected; setSelectedItem only
 * marks.
 */
public class CustomBottomNavigationView extends LinearLayout {
    private static final String[] TITLES = {"首页", "灵感", "创作", "我的"};

    public interface OnItemSelectedListener {
        boolean onItemSelected(int itemIndex, int menuItemId);
    }

    private final TextView[] items = new TextView[TITLES.length];
    private OnItemSelectedListener listener;

    public CustomBottomNavigationView(Context context) {
        this(context, null);
    }

    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorTabBarBackground));
        for (int i = 0; i < TITLES.length; i++) {
            TextView item = new TextView(context);
            item.setId(generateViewId());
            item.setText(TITLES[i]);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            final int index = i;
            item.setOnClickListener(v -> {
                if (listener == null || listener.onItemSelected(index, v.getId())) {
                    setSelectedItem(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            items[i] = item;
        }
        setSelectedItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(int index) {
        int selected = ContextCompat.getColor(getContext(), R.color.colorMain);
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
            items[i].setTextColor(i == index ? selected : Color.GRAY);
        }
    }

    /** Whether the bar is drawn over a blurred background; this bar is plain. */
    public boolean isUseBlurEffect() {
        return false;
    }
}
