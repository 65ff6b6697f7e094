/*
 * Checks the stored login flag and, when the user is not logged in, clears a pending-login mark
 * through DeviceIdHolder and starts a login flow. FragmentActivity callers get a login dialog with
 * a success listener, while plain Activity callers get AuthActivity started for phone login. Both
 * return the flag read after the flow starts, not the outcome of the login.
 */
package com.garlario.flash.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.garlario.flash.obfuscated.DeviceIdHolder;
import com.garlario.flash.obfuscated.LoginDialogListener;
import com.garlario.flash.ui.activity.AuthActivity;
import com.garlario.flash.util.preferences.UserPreferences;

/**
 * 登录状态校验工具类
 *
 */
public class LoginStatusCheckUtil {
    /**
     * 检查用户登录状态的方法
     *
     * @return 登录状态
     */
    public static boolean isLogin(FragmentActivity context) {

        UserPreferences userPrefs = new UserPreferences(context);
        // 检查用户登录状态
        if (!userPrefs.isLoggedIn()) {
            // 设置待处理的登录请求标记
            DeviceIdHolder.setPendingLogin(context, false);
            // loginDialogListener is a static field. Each call replaces the previous listener, and
            // the listener keeps this activity reachable until replaced.
            DeviceIdHolder.loginDialogListener = new LoginDialogListener() {
                // Sets the pending-login mark to true only after the dialog reports success;
                // closing the dialog leaves it false.
                public void onLoginSuccess() {
                    // 登录成功后的回调
                    DeviceIdHolder.setPendingLogin(context, true);
                }

                @Override
                public void onLoginDialogClosed() {
                }
            };

            // 弹窗提示用户登录
            DeviceIdHolder.showLoginDialog(context);
        }

        // The flag is read again after the dialog call, so the result reflects any change made
        // during that call.
        return userPrefs.isLoggedIn();
    }

    /**
     * 检查用户登录状态的方法
     *
     * @return 登录状态
     */
    public static boolean isLoginA(Activity context) {
        UserPreferences userPrefs = new UserPreferences(context);
        // 检查用户登录状态
        if (!userPrefs.isLoggedIn()) {
            // 设置待处理的登录请求标记
            DeviceIdHolder.setPendingLogin(context, false);

            // Passes "phone_login" under "navigationTarget" to AuthActivity. startActivity does
            // not wait for a result, so this method returns before any login completes.
            Intent intent = new Intent(context, AuthActivity.class);
            intent.putExtra("navigationTarget", "phone_login");
            context.startActivity(intent);
        }

        return userPrefs.isLoggedIn();
    }
}
