/*
 * Holds the landing form's views and the device manager, and offers small switches that its click
 * listeners can call. initListeners uses the buttons that bindViews found, so it needs bindViews
 * to have run first or it fails on a null view. The enable methods differ only in scope: one
 * switches the login button, the other switches all three controls.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.utils.KeyboardUtils;

/**
 * First screen of AuthActivity: account (username or phone) and password login, a link to the
 * register form and WeChat login (AuthClickListener2 0, 1 and 3).
 */
public class AuthLandingFragment extends BaseFragment {
    public EditText accountInput;
    public EditText passwordInput;
    public TextView loginButton;
    public View registerLink;
    public View wechatButton;
    public DeviceManager deviceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_landing, container, false);
    }

    @Override
    public void onInit() {
        // requireContext throws if the fragment is not attached, so onInit must run while it is
        // attached.
        deviceManager = DeviceManager.getInstance(requireContext());
    }

    @Override
    public void bindViews(View view) {
        accountInput = view.findViewById(R.id.editText_username);
        passwordInput = view.findViewById(R.id.editText_password);
        loginButton = view.findViewById(R.id.btn_login);
        registerLink = view.findViewById(R.id.textView_register);
        wechatButton = view.findViewById(R.id.btn_wechat_login);
    }

    @Override
    public void initListeners() {
        loginButton.setOnClickListener(new AuthClickListener2(this, 0));
        registerLink.setOnClickListener(new AuthClickListener2(this, 1));
        wechatButton.setOnClickListener(new AuthClickListener2(this, 3));
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), getView());
    }

    /**
     * Only forwards to BaseFragment's setLoading; this fragment keeps no loading state of its own.
     */
    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    /**
     * Leaves the register link and the WeChat button as they are; setButtonsEnabled below switches
     * all three.
     */
    public void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    public void setButtonsEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        registerLink.setEnabled(enabled);
        wechatButton.setEnabled(enabled);
    }
}
