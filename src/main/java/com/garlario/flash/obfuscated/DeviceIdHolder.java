package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import androidx.fragment.app.FragmentActivity;

import com.garlario.flash.utils.DensityUtil;

/**
 * Process-wide helpers and state: the cached Android ID of the attribution report, the login gate
 * (its dialog, the listener told when the dialog closes and the pending-login flag), the keyboard
 * height the popups last saw, and two drawing helpers of the popups. Its String constants are the
 * runtime permissions the app asks for; the permission request checks a requested name against
 * them (DelegatingCallbacks.applyForPermissions).
 */
public class DeviceIdHolder {
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    public static String androidId;
    public static int keyboardHeight;
    public static LoginDialogListener loginDialogListener;
    /** True once the login the gate asked for has happened. */
    public static boolean loginPending;

    public static void setPendingLogin(Activity activity, boolean pending) {
        loginPending = pending;
    }

    public static void showLoginDialog(FragmentActivity activity) {
        new LoginDialogFragment().show(activity.getSupportFragmentManager(), "LoginDialogFragment");
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dipToPx(context, dp);
    }

    /** An underline of the given colour across width pixels, for an input field's background. */
    public static BitmapDrawable createColorDrawable(Context context, int width, int color) {
        int height = dpToPx(context, 10f);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0, height - dpToPx(context, 1f), width, height, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
