/*
 * Deferred task on a CreationRecordActivity. Mode 0 makes the activity's current overlay view
 * visible. Any other mode acts only when alwaysShowToolbar is set. It then shows the record
 * fragment's bottom toolbar and, if the toolbar container exists, attaches attach-state,
 * global-layout and layout-change listeners to it. It also installs a new ActivityStateHelper as
 * the fragment's navHolder, makes the container the activity's overlayView and shows it.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.activity.CreationRecordActivity;

public final class DelayedTabRunnable implements Runnable {
    public final CreationRecordActivity activity;
    public final int mode;

    public DelayedTabRunnable(CreationRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // 延迟显示覆盖视图
                activity.overlayView.setVisibility(View.VISIBLE);
                break;

            default:
                // When alwaysShowToolbar is false this branch does nothing.
                if (activity.alwaysShowToolbar) {
                    activity.recordFragment.setBottomToolbarVisible(true);
                    View container = activity.recordFragment.bottomToolbarContainer;
                    // With a null container only the setBottomToolbarVisible call takes effect.
                    if (container != null) {
                        // 添加视图附加状态监听器
                        container.addOnAttachStateChangeListener(new ContainerAttachListener(container));
                        
                        // 添加全局布局监听器
                        VisibilityLayoutListener listener = new VisibilityLayoutListener(container);
                        // Each run of this branch adds fresh listeners; none are removed here.
                        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                        
                        // 添加布局变化监听器
                        container.addOnLayoutChangeListener(new ContainerLayoutListener());
                        
                        ActivityStateHelper navHolder = new ActivityStateHelper(container, 6);
                        activity.recordFragment.navHolder = navHolder;
                        // From now on a mode 0 run makes this container visible, because
                        // overlayView points at it.
                        activity.overlayView = container;
                        container.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
