/*
 * Shows the account cancellation confirmation screen. It sets the layout and a title bar with a
 * back button, then starts the agreement checkbox unchecked. Taps on the checkbox container,
 * confirm button, agreement link and agreement prefix text go to AccountCancellationClickListener
 * with the indexes 0, 1, 2 and 3.
 */
package com.garlario.flash.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.AccountCancellationClickListener;

/**
 * 注销账号确认页面Activity
 * 显示注销账号的确认信息和用户协议
 */
public class AccountCancellationActivity extends BaseActivity {

    public static final int NONE2 = 0;

    public CheckBox agreementCheckBox;
    public TextView agreementPrefixText;
    public TextView agreementLinkText;
    public TextView confirmButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupTitleBar, which looks for title_bar_container inside
        // it.
        setContentView(R.layout.activity_account_cancellation);

        // 设置标题栏
        setupTitleBar(getString(R.string.account_cancellation_title), true, false);

        FrameLayout bottomCancellationContainer = findViewById(R.id.bottom_cancellation_container);

        // 初始化视图
        initViews();

        // 设置点击监听器
        setupClickListeners();

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // These four views are not null-checked, so the layout must contain each of them.
        agreementCheckBox = findViewById(R.id.checkbox_agreement);
        agreementPrefixText = findViewById(R.id.agreement_prefix_text);
        agreementLinkText = findViewById(R.id.agreement_link_text);
        confirmButton = findViewById(R.id.btn_confirm_cancellation);

        // Starts unchecked every time the screen is created, so the user has to tick the agreement
        // each time.
        agreementCheckBox.setChecked(false);
    }

    /**
     * 设置点击监听器
     */
    private void setupClickListeners() {
        // 协议链接文本点击
        agreementLinkText.setOnClickListener(new AccountCancellationClickListener(this, 2));
        // 协议前置文本点击
        agreementPrefixText.setOnClickListener(new AccountCancellationClickListener(this, 3));

        // 复选框容器点击
        FrameLayout checkboxContainer = findViewById(R.id.checkbox_container);
        // The checkbox container is optional; without it, that tap target simply gets no listener.
        if (checkboxContainer != null) {
            checkboxContainer.setOnClickListener(new AccountCancellationClickListener(this, 0));
        }

        // 确认注销按钮
        confirmButton.setOnClickListener(new AccountCancellationClickListener(this, 1));
    }


}
