/*
 * A registration screen fragment. It inflates the layout, binds the input fields in bindViews, and
 * wires clicks and text watchers in initListeners, which relies on the fields bindViews set.
 * attemptRegister trims every input and stops at the first failed check with a toast and focus on
 * the field. When all checks pass it shows loading and calls authManager.register, with a
 * RegisterHolder holding the username and password for the result.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.utils.AgreementUtils;

public class RegisterFragment extends BaseFragment {
    public EditText confirmPasswordInput;
    public EditText emailInput;
    public EditText nicknameInput;
    public EditText passwordInput;
    public EditText phoneInput;
    public TextView registerButton;
    public TextView loginLink;
    public EditText usernameInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_register, container, false);
    }

    @Override
    public final void onInit() {
        // 无需额外初始化
    }

    @Override
    public final void bindViews(View view) {
        phoneInput = view.findViewById(R.id.editText_phone);
        usernameInput = view.findViewById(R.id.editText_username);
        emailInput = view.findViewById(R.id.editText_email);
        passwordInput = view.findViewById(R.id.editText_password);
        confirmPasswordInput = view.findViewById(R.id.editText_confirm_password);
        nicknameInput = view.findViewById(R.id.editText_nickname);
        registerButton = view.findViewById(R.id.button_register);
        loginLink = view.findViewById(R.id.textView_login);

        // 设置协议和隐私政策点击监听器
        AgreementUtils.setupAgreementClickListeners(view, requireContext());

        // Run once after binding so the button's look matches the fields' starting contents.
        updateButtonState();
    }

    @Override
    public final void initListeners() {
        // The integer picks the listener's action; the same class serves register, login link and
        // close.
        registerButton.setOnClickListener(new RegisterClickListener(this, 1));
        loginLink.setOnClickListener(new RegisterClickListener(this, 2));
        // Watchers go only on the four required fields; phone and nickname changes do not trigger
        // one.
        usernameInput.addTextChangedListener(new InputLengthWatcher(this, 1));
        emailInput.addTextChangedListener(new InputLengthWatcher(this, 1));
        passwordInput.addTextChangedListener(new InputLengthWatcher(this, 1));
        confirmPasswordInput.addTextChangedListener(new InputLengthWatcher(this, 1));

        View closeButtonContainer = requireView().findViewById(R.id.close_button_container);
        // Layouts without a close container are allowed; no listener is set then.
        if (closeButtonContainer != null) {
            closeButtonContainer.setOnClickListener(new RegisterClickListener(this, 0));
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        super.setLoading(loading);
        if (registerButton != null) {
            // Turning clickability off while loading blocks a second submit until loading ends.
            registerButton.setClickable(!loading);
            registerButton.setFocusable(!loading);
        }
    }

    /**
     * Only the background changes; the button stays clickable with empty fields, and
     * attemptRegister's checks still apply.
     */
    public final void updateButtonState() {
        boolean hasUsername = usernameInput != null && usernameInput.getText().length() > 0;
        boolean hasEmail = emailInput != null && emailInput.getText().length() > 0;
        boolean hasPassword = passwordInput != null && passwordInput.getText().length() > 0;
        boolean hasConfirmPassword = confirmPasswordInput != null && confirmPasswordInput.getText().length() > 0;

        // Phone and nickname are optional, so only these four must be non-empty.
        boolean isEnabled = hasUsername && hasEmail && hasPassword && hasConfirmPassword;
        if (registerButton != null) {
            if (isEnabled) {
                registerButton.setBackgroundResource(R.drawable.bg_login_button_active);
            } else {
                registerButton.setBackgroundResource(R.drawable.bg_login_button_inactive);
            }
        }
    }

    public static void attemptRegister(RegisterFragment fragment) {
        // All inputs are trimmed, so a password of "  abc123  " is checked and sent as "abc123".
        String phone = fragment.phoneInput.getText().toString().trim();
        String username = fragment.usernameInput.getText().toString().trim();
        String email = fragment.emailInput.getText().toString().trim();
        String password = fragment.passwordInput.getText().toString().trim();
        String confirmPassword = fragment.confirmPasswordInput.getText().toString().trim();
        String nickname = fragment.nicknameInput.getText().toString().trim();

        // The agreement check comes first; if it fails the method returns without a toast of its
        // own.
        if (!AgreementUtils.isAgreementChecked(fragment.getView(), fragment.requireContext())) {
            return;
        }

        if (username.isEmpty()) {
            fragment.showToast("请输入用户名");
            fragment.usernameInput.requestFocus();
            return;
        }

        if (email.isEmpty()) {
            fragment.showToast("请输入邮箱");
            fragment.emailInput.requestFocus();
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fragment.showToast("请输入有效的邮箱地址");
            fragment.emailInput.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            fragment.showToast("请输入密码");
            fragment.passwordInput.requestFocus();
            return;
        }

        // Counts the trimmed length: "12345" fails, "123456" passes.
        if (password.length() < 6) {
            fragment.showToast("密码长度不能少于6个字符");
            fragment.passwordInput.requestFocus();
            return;
        }

        if (confirmPassword.isEmpty()) {
            fragment.showToast("请确认密码");
            fragment.confirmPasswordInput.requestFocus();
            return;
        }

        // Compared after trimming, so values differing only in outer spaces count as equal.
        if (!password.equals(confirmPassword)) {
            fragment.showToast("两次输入的密码不一致");
            fragment.confirmPasswordInput.requestFocus();
            return;
        }

        fragment.setLoading(true);

        // Phone and nickname are sent even when empty.
        fragment.authManager.register(username, email, password, phone, nickname, new RegisterHolder(fragment, username, password));
    }
}
