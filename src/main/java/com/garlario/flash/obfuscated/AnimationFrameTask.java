/*
 * Runs one animation frame per call. It measures the time since the task was built and maps that
 * time through the host animator's interpolator. It turns the result into a value divided by the
 * host's scale and passes it to the host's target together with the fixed target point. It then
 * reposts itself on the host view until the interpolation finishes.
 */
package com.garlario.flash.obfuscated;

public final class AnimationFrameTask implements Runnable {
    public final InterpolatedAnimator host;
    public final float startValue;
    public final long startTime;
    public final float endValue;
    public final float targetX;
    public final float targetY;

    public AnimationFrameTask(InterpolatedAnimator host, float startValue, float endValue, float targetX, float targetY) {
        this.host = host;
        this.targetX = targetX;
        this.targetY = targetY;
        // Elapsed time is counted from construction, not from the first run.
        this.startTime = System.currentTimeMillis();
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void run() {
        float duration = System.currentTimeMillis() - startTime;
        // Elapsed time as a fraction of host.duration, capped at 1: with a 300 ms duration, 150 ms
        // elapsed gives 0.5 and 450 ms gives 1.
        float t = Math.min(1, duration * 1f / host.duration);
        float maxV = host.interpolator.getInterpolation(t);
        float currentValue = MathUtil.interpolate(endValue, startValue, maxV, startValue);
        float range = host.getScale();
        // The host's scale is read again on every frame, not fixed when the task is built.
        float value = currentValue / range;
        host.target.update(value, targetX, targetY);
        // Keep stepping until the interpolation reaches its end
        if (maxV < 1) {
            host.view.postOnAnimation(this);
        }
    }
}
