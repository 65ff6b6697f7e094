package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.auth.WeChatAuthManager;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.utils.AgreementUtils;

/**
 * The phone/password login screen of AuthActivity (navigationTarget phone_login): password login,
 * WeChat login, register link and the agreement links, all through AuthClickListener. Both logins
 * first make sure the device is registered (prepareLogin).
 */
public class LoginViewController extends BaseFragment {
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView statusText;
    public View loginButton;
    public View wechatButton;
    public UserAuthManager userAuthManager;
    /** Set on the first WeChat tap, when the login callback is registered. */
    public WeChatAuthManager weChatAuthManager;
    public WeChatAuthManager wechatAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_login, container, false);
    }

    @Override
    public void onInit() {
        userAuthManager = UserAuthManager.getInstance(requireContext(), SecurityHolder.getInstance(requireContext()));
        wechatAuth = WeChatAuthManager.getInstance(requireContext());
    }

    @Override
    public void bindViews(View view) {
        usernameInput = view.findViewById(R.id.editText_username);
        passwordInput = view.findViewById(R.id.editText_password);
        statusText = view.findViewById(R.id.tv_message);
        loginButton = view.findViewById(R.id.btn_login);
        wechatButton = view.findViewById(R.id.btn_wechat_login);
        AgreementUtils.setupAgreementClickListeners(view, requireContext());
    }

    @Override
    public void initListeners() {
        View view = requireView();
        view.findViewById(R.id.back_button).setOnClickListener(new AuthClickListener(this, 0));
        wechatButton.setOnClickListener(new AuthClickListener(this, 1));
        loginButton.setOnClickListener(new AuthClickListener(this, 2));
        view.findViewById(R.id.textView_register).setOnClickListener(new AuthClickListener(this, 3));
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(new AuthClickListener(this, 5));
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new AuthClickListener(this, 6));
    }

    /**
     * Hands a device id to callback: the stored one when it is still valid, else one from a new
     * registration.
     */
    public void prepareLogin(DeviceManager.DeviceRegistrationCallback callback) {
        DeviceManager deviceManager = DeviceManager.getInstance(requireContext());
        if (deviceManager.hasValidDeviceUuid()) {
            String uuid = deviceManager.getDeviceUuidSync();
            if (uuid != null && !uuid.isEmpty()) {
                callback.onSuccess(uuid);
                return;
            }
        }
        deviceManager.registerDevice(callback);
    }

    public void runTask(WeChatLoginTask task) {
        requireActivity().runOnUiThread(task);
    }

    /**
     * Here the flag means "idle": the login paths pass false when a request starts and true when
     * its answer came, so the buttons are usable again.
     */
    @Override
    public void setLoading(boolean idle) {
        setActionsEnabled(idle);
    }

    public void setActionsEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        wechatButton.setEnabled(enabled);
    }

    public void setLoginEnabled(boolean enabled) {
        setActionsEnabled(enabled);
    }

    public void setButtonsEnabled(boolean enabled) {
        setActionsEnabled(enabled);
    }

    public void showStatus(String status) {
        statusText.setText(status);
    }

    public void navigateToMain() {
        Intent intent = new Intent(requireContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    public void finishLogin() {
        navigateToMain();
    }
}
