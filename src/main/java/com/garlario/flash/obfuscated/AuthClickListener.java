/*
 * Handles clicks on the login screen for a LoginViewController, with actionId choosing the action:
 * going back, starting the weChatAuthManager login, checking and submitting typed credentials,
 * opening the register screen, filling the inputs, or opening the agreement or privacy page. Both
 * login paths need AgreementUtils to report the agreement as checked. They then call
 * controller.prepareLogin with a callback that carries the flow on. The controller's
 * weChatAuthManager field is shared state that the first third-party login click fills.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garlario.flash.R;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.ui.activity.AuthActivity;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.utils.AgreementUtils;

public final class AuthClickListener implements View.OnClickListener {
    /**
     * Fixed for each listener. Any value other than 0 to 5 falls to the default branch, which
     * opens the privacy page.
     */
    public final int actionId;
    public final LoginViewController controller;

    public AuthClickListener(LoginViewController controller, int actionId) {
        this.actionId = actionId;
        this.controller = controller;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // When getActivity returns null, the click does nothing.
                if (controller.getActivity() != null) {
                    controller.getActivity().onBackPressed();
                    return;
                }
                return;
            case 1:
                if (AgreementUtils.isAgreementChecked(controller.requireView(), controller.requireContext())) {
                    // The manager is fetched only while the field is null. So the install check
                    // and callback registration run only on the click that fills the field, and
                    // later clicks go straight to prepareLogin.
                    if (controller.weChatAuthManager == null) {
                        controller.weChatAuthManager = WeChatAuthManager.getInstance(controller.requireContext());
                        if (!controller.weChatAuthManager.isWeChatInstalled()) {
                            controller.showMessage("请先安装微信客户端");
                            return;
                        }
                        controller.weChatAuthManager.registerCallback(new WeChatLoginCallback(controller));
                    }
                    controller.prepareLogin(new PrepareLoginCallback(controller));
                    return;
                }
                return;
            case 2:
                // Trimming makes whitespace-only input count as empty. For example, a username of
                // three spaces becomes an empty string and brings up the username prompt.
                String username = controller.usernameInput.getText().toString().trim();
                String password = controller.passwordInput.getText().toString().trim();
                if (username.isEmpty() || password.isEmpty()) {
                    // The username is checked first. When both fields are empty, only the username
                    // prompt shows and only that field takes focus.
                    if (username.isEmpty()) {
                        controller.showMessage("请输入用户名或手机号");
                        controller.usernameInput.requestFocus();
                        return;
                    } else if (!password.isEmpty()) {
                        return;
                    } else {
                        controller.showMessage("请输入密码");
                        controller.passwordInput.requestFocus();
                        return;
                    }
                }
                // The agreement check comes only after both fields pass, so empty fields are
                // reported even when the box is unchecked.
                if (AgreementUtils.isAgreementChecked(controller.requireView(), controller.requireContext())) {
                    controller.showMessage("登录中...");
                    controller.setLoading(false);
                    controller.prepareLogin(new DeviceRegistrationListener(controller, username, password));
                    return;
                }
                return;
            case 3:
                // Navigation needs an AuthActivity host. The register screen replaces the auth
                // host container and is added to the back stack, so back returns to this screen.
                if (controller.getActivity() instanceof AuthActivity) {
                    FragmentActivity activity = (AuthActivity) controller.getActivity();
                    RegisterFragment registerFragment = new RegisterFragment();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.auth_nav_host_fragment, registerFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                return;
            case 4:
                // Only fills the inputs with fixed values; no login is started.
                controller.usernameInput.setText("demo_user");
                controller.passwordInput.setText("PASSWORD_PLACEHOLDER");
                return;
            case 5:
                if (controller.getContext() instanceof BaseActivity) {
                    ((BaseActivity) controller.getContext()).openWebView("https://app.vendor.example/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", "用户服务协议");
                    return;
                }
                return;
            default:
                if (controller.getContext() instanceof BaseActivity) {
                    ((BaseActivity) controller.getContext()).openWebView("https://app.vendor.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html", "隐私政策");
                    return;
                }
                return;
        }
    }
}
