/*
 * Handles the auth landing screen's buttons, choosing behaviour by the action code given at
 * construction: 0 validates input and starts login, 1 opens registration, 2 fills the input
 * fields, and any other code starts WeChat login. Login hands the entered account and password to
 * a RegisterAndLoginCallback. That callback is fed a device id, either from the device manager's
 * cache or from a fresh registration.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garlario.flash.R;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.ui.activity.AuthActivity;

public final class AuthClickListener2 implements View.OnClickListener {
    public final int action;
    public final AuthLandingFragment host;

    public AuthClickListener2(AuthLandingFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                host.hideKeyboard();
                // Both inputs are trimmed, so whitespace-only input counts as empty. The account
                // is checked first, so at most one message appears and focus moves to the first
                // missing field.
                String account = host.accountInput.getText().toString().trim();
                String password = host.passwordInput.getText().toString().trim();
                if (account.isEmpty()) {
                    host.showMessage("请输入用户名或手机号");
                    host.accountInput.requestFocus();
                } else if (password.isEmpty()) {
                    host.showMessage("请输入密码");
                    host.passwordInput.requestFocus();
                } else {
                    // Loading is shown and the login button disabled before any device call, so
                    // repeated taps cannot start a second request. Nothing in this method turns
                    // them back.
                    host.showLoading(true);
                    host.setLoginEnabled(false);
                    RegisterAndLoginCallback registrationHandler = new RegisterAndLoginCallback(host, account, password);
                    // Reuse a cached device id when available, otherwise register the device first
                    if (host.deviceManager.hasValidDeviceUuid()) {
                        String cachedUuid = host.deviceManager.getDeviceUuidSync();
                        // A device reported as valid but with a null or empty cached id falls
                        // through to registerDevice instead of passing an empty id on.
                        if (cachedUuid != null && !cachedUuid.isEmpty()) {
                            registrationHandler.onSuccess(cachedUuid);
                            return;
                        }
                    }
                    host.deviceManager.registerDevice(registrationHandler);
                }
                break;
            case 1:
                // Acts only inside AuthActivity and ignores the click elsewhere. The back-stack
                // entry lets Back return from RegisterFragment to this screen.
                if (host.getActivity() instanceof AuthActivity) {
                    FragmentActivity activity = (AuthActivity) host.getActivity();
                    RegisterFragment fragment2 = new RegisterFragment();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.auth_nav_host_fragment, fragment2);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case 2:
                // Only sets the field texts. No validation or login follows until the login button
                // is pressed.
                host.accountInput.setText("test_user");
                host.passwordInput.setText("PASSWORD_PLACEHOLDER");
                break;
            default:
                host.getClass();
                WeChatAuthManager wechatManager = WeChatAuthManager.getInstance();
                IWXAPI api = wechatManager.getWXApi();
                // Each failure (no API object, WeChat not installed, loginWithWeChat returning
                // false) shows its own toast, and success shows nothing here.
                if (api == null) {
                    Toast.makeText(host.getContext(), "微信SDK初始化失败", Toast.LENGTH_SHORT).show();
                } else if (!api.isWXAppInstalled()) {
                    Toast.makeText(host.getContext(), "请先安装微信应用", Toast.LENGTH_SHORT).show();
                } else if (!wechatManager.loginWithWeChat()) {
                    Toast.makeText(host.getContext(), "发起微信登录失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
