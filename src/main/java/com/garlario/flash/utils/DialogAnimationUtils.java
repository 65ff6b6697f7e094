/*
 * Applies one shared window animation style to dialogs. The two public setters check the dialog's
 * window, then post the real work to a Handler on the main looper. The window attributes are
 * therefore written on the main thread after the current message finishes, not inside the caller.
 * preloadAnimations loads the slide animations on a new background thread so their resources are
 * parsed before first use. Exceptions inside the posted work or the preload thread are swallowed.
 */
package com.garlario.flash.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garlario.flash.R;

public class DialogAnimationUtils {
    
    // 预加载Handler，避免频繁创建
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 预加载动画资源，提前加载以提升性能
     */
    public static void preloadAnimations(Context context) {
        // A null context starts no thread.
        if (context == null) return;
        
        // 在后台线程预加载动画资源
        new Thread(() -> {
            try {
                // 预加载动画资源，这样第一次使用时就不会有延迟
                loadSlideAnimationsAction(context);
            } catch (Exception e) {
            }
        }).start();
    }

    /**
     * 预加载滑入滑出动画资源
     */
    private static void loadSlideAnimationsAction(Context context) {
            Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_sheet_slide_up);
            Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_sheet_slide_down);
            // The loaded animations are reset and then discarded; only the loading itself is
            // wanted here.
            slideUpAnimation.reset();
            slideDownAnimation.reset();
        }
        
    private static void applyBottomSheetWindowAnimationAction(BottomSheetDialog dialog) {
        try {
            Window window = dialog.getWindow();
            
            // 设置窗口动画
            window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
            
            // 获取窗口属性并设置动画
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.BottomSheetDialogAnimation;
            // 确保动画效果，设置硬件加速
            params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }
    
    /**
     * 为Dialog窗口应用动画
     */
    private static void applyDialogWindowAnimationAction(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            
            // 设置窗口动画
            window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
            
            // 获取窗口属性并设置动画
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.BottomSheetDialogAnimation;
            // 设置键盘行为：始终隐藏软键盘
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * 为BottomSheetDialog设置动画
     */
    public static void setBottomSheetDialogAnimation(BottomSheetDialog dialog) {
        // The window is checked before posting; when the posted action runs it reads the window
        // again, and any exception there is caught silently.
        if (dialog == null || dialog.getWindow() == null) return;
        
        // 通过主线程Handler应用窗口动画
        mainHandler.post(() -> {
            applyBottomSheetWindowAnimationAction(dialog);
        });
    }
    
    /**
     * 为任意Dialog设置动画
     */
    public static void setDialogAnimation(Dialog dialog) {
        // The dim flag is cleared right away on the calling thread, while the animation style is
        // applied only when the posted action runs later.
        if (dialog == null || dialog.getWindow() == null) return;
        
        // 清除背景变暗标志，阻止窗口背景变暗
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        // 通过主线程Handler应用窗口动画
        mainHandler.post(() -> {
            applyDialogWindowAnimationAction(dialog);
        });
    }
}
