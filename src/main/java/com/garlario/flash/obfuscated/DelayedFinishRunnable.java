/*
 * Runs a finishing sequence on a SmartRefreshLayout in two phases, reposting itself through au
 * between them. The first run checks aw, ax and bi. In one case it moves the layout to LoadFinish
 * and schedules itself again after delay. In the other cases it stops there, calling p(true) when
 * checkBounds is set. The second run asks ar.onFinish for a wait, replays synthetic touch events
 * when n or ab is set, and posts a DelayedRefreshTask.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class DelayedFinishRunnable implements Runnable {
    public final boolean checkBounds;
    public final int delay;
    public final SmartRefreshLayout layout;
    /**
     * Keeps its value across runs. This same instance is reposted after step is raised to 1, so
     * the next run takes the second phase.
     */
    public int step = 0;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.step;
        long j = 0;
        SmartRefreshLayout smartRefreshLayout = this.layout;
        boolean z = this.checkBounds;
        int i2 = 1;
        if (i == 0) {
            RefreshState refreshState = smartRefreshLayout.aw;
            RefreshState refreshState2 = RefreshState.None;
            // When aw is None and ax is Loading, only ax is reset to None before the checkBounds
            // step.
            if (refreshState == refreshState2 && smartRefreshLayout.ax == RefreshState.Loading) {
                smartRefreshLayout.ax = refreshState2;
            } else {
                ValueAnimator valueAnimator = smartRefreshLayout.bi;
                if (valueAnimator != null && (refreshState.d || refreshState == RefreshState.LoadReleased) && refreshState.b) {
                    // Stop the running animation immediately before finishing
                    valueAnimator.setDuration(0L);
                    smartRefreshLayout.bi.cancel();
                    smartRefreshLayout.bi = null;
                    if (smartRefreshLayout.av.d(0) == null) {
                        smartRefreshLayout.n(refreshState2);
                    } else {
                        smartRefreshLayout.n(RefreshState.PullUpCanceled);
                    }
                } else if (refreshState == RefreshState.Loading && smartRefreshLayout.ar != null && smartRefreshLayout.as != null) {
                    // step is raised before posting so the queued run skips this phase. The early
                    // return also skips p(true).
                    this.step++;
                    smartRefreshLayout.au.postDelayed(this, this.delay);
                    smartRefreshLayout.n(RefreshState.LoadFinish);
                    return;
                }
            }
            if (z) {
                smartRefreshLayout.p(true);
                return;
            }
            return;
        }
        int onFinish = smartRefreshLayout.ar.onFinish(smartRefreshLayout, true);
        // An onFinish result of Integer.MAX_VALUE stops the sequence here: no events are sent and
        // no task is posted.
        if (onFinish < Integer.MAX_VALUE) {
            int i3 = smartRefreshLayout.b;
            // i2 stays 1 only when checkBounds, H and as.a() all hold and b is negative. Otherwise
            // i2 is 0 and i4 equals b.
            if (!z || !smartRefreshLayout.H || i3 >= 0 || !smartRefreshLayout.as.a()) {
                i2 = 0;
            }
            // Example: b = -150 and ah = 100 give max(-150, -100) = -100, so i4 = -150 - (-100) =
            // -50. With b = -80, the max is -80 and i4 is 0.
            int i4 = i3 - (i2 != 0 ? Math.max(i3, -smartRefreshLayout.ah) : 0);
            if (smartRefreshLayout.n || smartRefreshLayout.ab) {
                long currentTimeMillis = System.currentTimeMillis();
                if (smartRefreshLayout.n) {
                    float f = smartRefreshLayout.k;
                    smartRefreshLayout.i = f;
                    smartRefreshLayout.d = smartRefreshLayout.b - i4;
                    smartRefreshLayout.n = false;
                    // ACTION_DOWN and ACTION_MOVE below restart the gesture shifted by i4.
                    MotionEvent obtain = MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_DOWN, smartRefreshLayout.j, (smartRefreshLayout.G ? i4 : 0) + f + (smartRefreshLayout.a * 2), 0);
                    SmartRefreshLayout.d(smartRefreshLayout, obtain);
                    SmartRefreshLayout.e(smartRefreshLayout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_MOVE, smartRefreshLayout.j, smartRefreshLayout.k + (smartRefreshLayout.G ? i4 : 0), 0));
                }
                if (smartRefreshLayout.ab) {
                    smartRefreshLayout.aa = 0;
                    // ACTION_UP ends the gesture, and d is then reset to 0.
                    SmartRefreshLayout.f(smartRefreshLayout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_UP, smartRefreshLayout.j, smartRefreshLayout.k, 0));
                    smartRefreshLayout.ab = false;
                    smartRefreshLayout.d = 0;
                }
            }
            DelayedRefreshTask delayedRefreshTask = new DelayedRefreshTask(this, i4, z);
            // The onFinish wait applies only while b is negative. Otherwise the task is posted
            // with no delay.
            if (smartRefreshLayout.b < 0) {
                j = onFinish;
            }
            smartRefreshLayout.au.postDelayed(delayedRefreshTask, j);
        }
    }

    public DelayedFinishRunnable(SmartRefreshLayout smartRefreshLayout, int i, boolean z) {
        this.layout = smartRefreshLayout;
        this.delay = i;
        this.checkBounds = z;
    }
}
