package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.garlario.flash.FlashDreamApplication;

/**
 * Puts a ToastImpl's view into a window and takes it out again (ToastWindowTask mode 0 shows,
 * mode 1 hides). A global toast sits in an overlay window of the application; an activity's toast
 * in that activity's window, and goes when the activity pauses (ToastContextHolder).
 */
public final class ToastController {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final ToastImpl toast;
    public final String packageName;
    public final boolean useSystemOverlay;
    public final ToastWindowTask showTask = new ToastWindowTask(this, 0);
    public final ToastWindowTask hideTask = new ToastWindowTask(this, 1);
    public boolean isGlobal;
    public boolean showing;
    public ToastContextHolder contextHolder;

    public ToastController(FlashDreamApplication application, ToastImpl toast) {
        this(application, toast, true);
    }

    public ToastController(Activity activity, ToastImpl toast) {
        this(activity, toast, false);
    }

    private ToastController(Context context, ToastImpl toast, boolean useSystemOverlay) {
        this.toast = toast;
        this.packageName = context.getPackageName();
        this.useSystemOverlay = useSystemOverlay;
    }

    /** Takes the toast out of its window now (on the main thread) if it is showing. */
    public void cancel() {
        if (!showing) {
            return;
        }
        HANDLER.removeCallbacks(showTask);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideTask.run();
        } else {
            HANDLER.removeCallbacks(hideTask);
            HANDLER.post(hideTask);
        }
    }

    /** Lets accessibility services read the toast that has just appeared, as system toasts do. */
    public static void onViewShown(ToastController host, View view) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setClassName(Toast.class.getName());
        event.setPackageName(host.packageName);
        view.dispatchPopulateAccessibilityEvent(event);
        manager.sendAccessibilityEvent(event);
    }
}
