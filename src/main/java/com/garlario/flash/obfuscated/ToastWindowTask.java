/*
 * Shows or removes a ToastController's view as a separate window: mode 0 adds it and any other
 * mode removes it. Both paths first get a WindowManager from the controller's context holder. They
 * use the activity's manager when an activity is set and not destroyed, and otherwise the
 * application's window service. Showing adds the view with layout values taken from the toast,
 * schedules a DelayedAction built from this task, hooks the context holder into lifecycle
 * callbacks and marks the controller as showing. Removal takes the view out, detaches the holder
 * and clears showing.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

public final class ToastWindowTask implements Runnable
{
    public final int mode;
    /**
     * The controller whose toast, context holder, package name and showing flag both modes read or
     * change.
     */
    public final ToastController host;

    public ToastWindowTask(final ToastController host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final ToastController host = this.host;
        switch (mode) {
            default: {
                try {
                    WindowManager windowManager = null;
                    // If the held activity is destroyed, the lookup stops without falling back to
                    // the application, so no manager is found.
                    resolve: {
                        if (host.contextHolder.activity != null) {
                            final Activity activity = host.contextHolder.activity;
                            if (activity == null || activity.isDestroyed()) {
                                break resolve;
                            }
                            windowManager = host.contextHolder.activity.getWindowManager();
                        }
                        else if (host.contextHolder.application != null) {
                            windowManager = (WindowManager)host.contextHolder.application.getSystemService("window");
                        }
                    }
                    // Returning from inside the try still runs the finally block, so the holder is
                    // detached and showing is cleared even when no view was removed.
                    if (windowManager == null) {
                        return;
                    }
                    // The view is removed synchronously. An IllegalArgumentException, which
                    // WindowManager throws for a view that is not attached, is printed and
                    // swallowed.
                    windowManager.removeViewImmediate(host.toast.view);
                }
                catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                    return;
                }
                finally {
                    // Runs on every way out of the try: normal completion, the early return and
                    // the caught exception.
                    host.contextHolder.detach();
                    host.showing = false;
                }
                return;
            }
            case 0: {
                WindowManager windowManager2 = null;
                // Same lookup as for removal. A destroyed activity leaves no manager, and then
                // nothing is shown and no state changes.
                resolve: {
                    if (host.contextHolder.activity != null) {
                        final Activity activity2 = host.contextHolder.activity;
                        if (activity2 == null || activity2.isDestroyed()) {
                            break resolve;
                        }
                        windowManager2 = host.contextHolder.activity.getWindowManager();
                    }
                    else if (host.contextHolder.application != null) {
                        windowManager2 = (WindowManager)host.contextHolder.application.getSystemService("window");
                    }
                }
                if (windowManager2 != null) {
                    // Size, format, flags and animation are fixed values. Position, offsets and
                    // margins are copied from the toast, and packageName from the controller.
                    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.height = -2;
                    layoutParams.width = -2;
                    layoutParams.format = -3;
                    layoutParams.flags = 152;
                    layoutParams.packageName = host.packageName;
                    layoutParams.gravity = host.toast.gravity;
                    layoutParams.x = host.toast.xOffset;
                    layoutParams.y = host.toast.yOffset;
                    layoutParams.verticalMargin = host.toast.verticalMargin;
                    layoutParams.horizontalMargin = host.toast.horizontalMargin;
                    layoutParams.windowAnimations = 16973828;
                    // When useSystemOverlay is false, type keeps the default from new
                    // LayoutParams.
                    if (host.useSystemOverlay) {
                        // application overlay window on API 26+, system alert window before
                        if (Build.VERSION.SDK_INT >= 26) {
                            layoutParams.type = 2038;
                        }
                        else {
                            layoutParams.type = 2003;
                        }
                    }
                    try {
                        windowManager2.addView(host.toast.view, layoutParams);
                        // The delay is 3500 ms when the duration equals Toast.LENGTH_LONG and 2000
                        // ms otherwise; for example, LENGTH_SHORT gives 2000.
                        ToastController.HANDLER.postDelayed(new DelayedAction(this, 9), (host.toast.duration == Toast.LENGTH_LONG) ? 3500 : 2000);
                        // Everything after addView runs only if the add succeeds, so a failed add
                        // schedules nothing, registers no callbacks and leaves showing unchanged.
                        host.contextHolder.listener = host;
                        if (host.contextHolder.activity != null) {
                            // Activity.registerActivityLifecycleCallbacks exists from API 29, so
                            // older releases register on the Application instead.
                            if (Build.VERSION.SDK_INT >= 29) {
                                host.contextHolder.activity.registerActivityLifecycleCallbacks(host.contextHolder);
                            }
                            else {
                                host.contextHolder.activity.getApplication().registerActivityLifecycleCallbacks(host.contextHolder);
                            }
                        }
                        // showing is set before onViewShown runs.
                        host.showing = true;
                        ToastController.onViewShown(host, host.toast.view);
                    }
                    catch (IllegalStateException | WindowManager.BadTokenException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
    }
}
