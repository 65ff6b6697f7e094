/*
 * Finishes a SmartRefreshLayout state change when an animator ends, with the mode picking which
 * change. Mode 0 moves the layout straight to loading. Mode 1 enters the refreshing state and
 * notifies the refresh listener and header. Any other mode wraps up a finished load on a
 * DelayedFinishRunnable's layout. Every mode skips its work when a real animator of zero duration
 * ends.
 */
package com.garlario.flash.obfuscated;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * SmartRefresh动画监听器，处理刷新和加载动画结束事件
 */
public final class SmartRefreshAnimatorListener extends AnimatorListenerAdapter {
    /**
     * 操作模式（0=加载更多，1=下拉刷新，其他=加载完成）
     */
    public final int mode;
    /**
     * 目标对象（模式0、1为SmartRefreshLayout，其他为DelayedFinishRunnable）
     */
    public final Object target;
    /**
     * 动画结束时使用的布尔参数
     */
    public final boolean notifyOnEnd;

    /**
     * 构造函数
     * @param mode 操作模式（0=加载更多，1=下拉刷新，其他=加载完成）
     * @param target 目标对象
     */
    public SmartRefreshAnimatorListener(int mode, Object target, boolean notifyOnEnd) {
        this.mode = mode;
        this.target = target;
        this.notifyOnEnd = notifyOnEnd;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // A null animator, meaning a direct call, still runs the step; only an animator
                // whose duration is exactly zero is ignored.
                if (animator == null || animator.getDuration() != 0) {
                    ((SmartRefreshLayout) this.target).setStateDirectLoading(this.notifyOnEnd);
                }
                break;
            case 1: {
                if (animator == null || animator.getDuration() != 0) {
                    SmartRefreshLayout layout = (SmartRefreshLayout) this.target;
                    layout.ay = System.currentTimeMillis();
                    layout.n(RefreshState.Refreshing);
                    RefreshListener listener = layout.W;
                    // With a refresh listener, the layout is passed to it only when notifyOnEnd is
                    // set; without one, i is called with 3000 and true instead.
                    if (listener != null) {
                        if (this.notifyOnEnd) {
                            listener.acceptLayout(layout);
                        }
                    } else {
                        layout.i(3000, true, Boolean.FALSE);
                    }
                    RefreshHeader header = layout.aq;
                    if (header != null) {
                        float f = layout.al;
                        // The value passed to the header comes from al: below 10 it multiplies af,
                        // otherwise it is used as is. For example, al 2.5 with af 100 gives 250,
                        // while al 120 gives 120.
                        header.onStartAnimator(layout, layout.af, (int) (f < 10.0f ? f * ((float) layout.af) : f));
                    }
                }
                break;
            }
            default: {
                if (animator == null || animator.getDuration() != 0) {
                    SmartRefreshLayout layout = ((DelayedFinishRunnable) this.target).layout;
                    layout.bb = false;
                    if (this.notifyOnEnd) {
                        layout.p(true);
                    }
                    // The state goes back to None only while it is still LoadFinish, so a state
                    // that has already moved on is left alone.
                    if (layout.aw == RefreshState.LoadFinish) {
                        layout.n(RefreshState.None);
                    }
                }
                break;
            }
        }
    }
}
