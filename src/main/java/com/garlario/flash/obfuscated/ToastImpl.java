/*
 * Implements Toast2 with a kind fixed by the constructor. An Activity gives kind 0 and a
 * non-global ToastController tied to that activity. The application gives kind 1 and a global
 * controller tied to the application. The setters only record values in public fields, while show
 * and cancel act through the controller. Both kinds run identical code in setView, show and
 * cancel.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlario.flash.FlashDreamApplication;

public final class ToastImpl implements Toast2 {

    public final int kind;

    /**
     * Built once in the constructor around this instance, and used by show and cancel.
     */
    public final ToastController toast;

    /**
     * The message view found inside the custom view. setView(null) clears it, and while it is
     * null, setText does nothing.
     */
    public TextView textView;
    public View view;
    public int gravity;
    public int xOffset;
    public int yOffset;
    public int duration;
    public float horizontalMargin;
    public float verticalMargin;

    public ToastImpl(FlashDreamApplication context) {
        kind = 1;

        ToastController toastController = new ToastController(context, this);
        toastController.isGlobal = true;

        // Each controller gets its own holder, filled only with the context that matches kind. The
        // other slot is not assigned here.
        ToastContextHolder contextHolder = new ToastContextHolder();
        contextHolder.application = context;
        toastController.contextHolder = contextHolder;
        toast = toastController;
    }

    public ToastImpl(Activity context) {
        kind = 0;
        ToastController toastController = new ToastController(context, this);
        toastController.isGlobal = false;

        ToastContextHolder contextHolder = new ToastContextHolder();
        contextHolder.activity = context;
        toastController.contextHolder = contextHolder;
        toast = toastController;
    }

    @Override
    public final void setView(View view) {
        switch (kind) {
            case 0:
                this.view = view;

                if (view == null) {
                    textView = null;
                } else {
                    textView = ColorStringUtils.findMessageView(view);
                }

                return;
            default:
                this.view = view;

                if (view == null) {
                    textView = null;
                } else {
                    textView = ColorStringUtils.findMessageView(view);
                }
        }
    }

    @Override
    public final void show() {
        switch (kind) {
            case 0:
                ToastController toastController = toast;

                // A toast the controller already reports as showing is not shown again.
                if (toastController.showing) {
                    return;
                }

                boolean onMainThread;

                // Comparing loopers tells whether the caller is on the main thread. If it is not,
                // the task goes to ToastController.HANDLER instead of running directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onMainThread = true;
                } else {
                    onMainThread = false;
                }

                ToastWindowTask windowTask = toastController.showTask;
                Handler handler;

                if (onMainThread) {
                    // On the main thread the task runs synchronously, before show returns.
                    windowTask.run();
                } else {
                    handler = ToastController.HANDLER;

                    // Removing before posting leaves at most one pending copy of the task.
                    // Repeated background calls to show therefore queue it only once.
                    handler.removeCallbacks(windowTask);
                    handler.post(windowTask);
                }

                return;

            default:
                ToastController toastController2 = toast;

                if (toastController2.showing) {
                    return;
                }

                boolean onMainThread2;

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onMainThread2 = true;
                } else {
                    onMainThread2 = false;
                }

                ToastWindowTask windowTask2 = toastController2.showTask;

                Handler handler2;

                if (onMainThread2) {
                    windowTask2.run();
                } else {
                    handler2 = ToastController.HANDLER;

                    handler2.removeCallbacks(windowTask2);
                    handler2.post(windowTask2);
                }
        }
    }

    @Override
    public final void setText(CharSequence message) {
        // Without a message view the text is dropped silently, so setView must be called with a
        // view that has one before setText.
        if (textView == null) {
            return;
        }

        textView.setText(message);
    }

    @Override
    public final void setDuration(int durationMillis) {
        // Stored as given. Nothing here converts or range-checks the value.
        this.duration = durationMillis;
    }

    @Override
    public final void setMargin(float horizontal, float vertical) {
        // Kept only in fields. Nothing in this class applies the margins.
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
    }

    @Override
    public final void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public final void cancel() {
        // The controller is cancelled the same way for both kinds.
        switch (kind) {
            case 0:
                toast.cancel();
                return;
            default:
                toast.cancel();
        }
    }
}
