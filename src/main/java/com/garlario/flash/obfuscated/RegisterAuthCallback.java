/*
 * Reacts to the results of an authentication attempt for the RegisterFragment reached through
 * holder. On success it opens MainActivity; on failure it shows a message asking the user to log
 * in by hand. Deactivation results are ignored.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.model.auth.LoginBean;
import com.garlario.flash.ui.activity.MainActivity;

public final class RegisterAuthCallback implements UserAuthManager.AuthCallback {
    public final RegisterHolder holder;

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onDeactivateFailure(String errorMessage) {
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onDeactivateSuccess() {
    }

    public RegisterAuthCallback(RegisterHolder holder) {
        this.holder = holder;
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onSuccess(String userId, String token) {
        RegisterFragment registerFragment = this.holder.registerFragment;
        registerFragment.setLoading(false);
        registerFragment.showMessage("登录成功！");
        Intent intent = new Intent(registerFragment.requireContext(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so back from
        // MainActivity does not return to registration. finish() also ends the current activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        registerFragment.startActivity(intent);
        registerFragment.requireActivity().finish();
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onFailure(String errorMessage) {
        this.holder.registerFragment.setLoading(false);
        this.holder.registerFragment.showMessage("注册成功，但自动登录失败，请手动登录");
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onLoginSuccess(LoginBean loginBean) {
        loginBean.getUserId();
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onLoginFailure(String errorMessage) {
        Fragment fragment = this.holder.registerFragment;
        // If the fragment has no activity, the failure is not acted on; otherwise it performs a
        // back press.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
