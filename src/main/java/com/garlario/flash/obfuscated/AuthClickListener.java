package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garlario.flash.R;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.ui.activity.AuthActivity;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.utils.AgreementUtils;

/**
 * One click listener class serves the buttons of the login view. actionId picks the behaviour, and
 * any id above 5 opens the second agreement page.
 */
public final class AuthClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginViewController controller;

    public AuthClickListener(LoginViewController loginViewController, int i) {
        this.actionId = i;
        this.controller = loginViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                LoginViewController loginViewController = this.controller;
                if (loginViewController.getActivity() != null) {
                    loginViewController.getActivity().onBackPressed();
                    return;
                }
                return;
            case 1:
                LoginViewController loginViewController2 = this.controller;
                // Both login paths do nothing unless AgreementUtils reports the agreement as
                // checked.
                if (AgreementUtils.isAgreementChecked(loginViewController2.requireView(), loginViewController2.requireContext())) {
                    // The manager is fetched, and its callback registered, only while the field is
                    // still null.
                    if (loginViewController2.weChatAuthManager == null) {
                        loginViewController2.weChatAuthManager = WeChatAuthManager.getInstance(loginViewController2.requireContext());
                        if (!loginViewController2.weChatAuthManager.isWeChatInstalled()) {
                            loginViewController2.showMessage("请先安装微信客户端");
                            return;
                        }
                        loginViewController2.weChatAuthManager.registerCallback(new WeChatLoginCallback(loginViewController2));
                    }
                    // Login goes through prepareLogin, with WeChatLoginCallback already registered
                    // on the manager.
                    loginViewController2.prepareLogin(new PrepareLoginCallback(loginViewController2));
                    return;
                }
                return;
            case 2:
                LoginViewController loginViewController3 = this.controller;
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                String trim = loginViewController3.usernameInput.getText().toString().trim();
                String trim2 = loginViewController3.passwordInput.getText().toString().trim();
                // An empty username is reported before an empty password, and focus moves to the
                // first field that is missing.
                if (trim.isEmpty() || trim2.isEmpty()) {
                    if (trim.isEmpty()) {
                        loginViewController3.showMessage("请输入用户名或手机号");
                        loginViewController3.usernameInput.requestFocus();
                        return;
                    } else if (!trim2.isEmpty()) {
                        return;
                    } else {
                        loginViewController3.showMessage("请输入密码");
                        loginViewController3.passwordInput.requestFocus();
                        return;
                    }
                }
                if (AgreementUtils.isAgreementChecked(loginViewController3.requireView(), loginViewController3.requireContext())) {
                    loginViewController3.showMessage("登录中...");
                    loginViewController3.setLoading(false);
                    loginViewController3.prepareLogin(new DeviceRegistrationListener(loginViewController3, trim, trim2));
                    return;
                }
                return;
            case 3:
                LoginViewController loginViewController4 = this.controller;
                // The register screen swaps in only inside AuthActivity, because it needs that
                // activity's auth_nav_host_fragment container.
                if (loginViewController4.getActivity() instanceof AuthActivity) {
                    FragmentActivity activity = (AuthActivity) loginViewController4.getActivity();
                    RegisterFragment registerFragment = new RegisterFragment();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.auth_nav_host_fragment, registerFragment);
                    // Adding to the back stack lets Back return to the login view.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                }
                return;
            case 4:
                LoginViewController loginViewController5 = this.controller;
                loginViewController5.usernameInput.setText("demo_user");
                loginViewController5.passwordInput.setText("PASSWORD_PLACEHOLDER");
                return;
            case 5:
                LoginViewController loginViewController6 = this.controller;
                // Nothing opens outside a BaseActivity, because openWebView exists only there.
                if (loginViewController6.getContext() instanceof BaseActivity) {
                    ((BaseActivity) loginViewController6.getContext()).openWebView("https://app.vendor.example/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", "用户服务协议");
                    return;
                }
                return;
            default:
                LoginViewController loginViewController7 = this.controller;
                if (loginViewController7.getContext() instanceof BaseActivity) {
                    ((BaseActivity) loginViewController7.getContext()).openWebView("https://app.vendor.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html", "隐私政策");
                    return;
                }
                return;
        }
    }
}
