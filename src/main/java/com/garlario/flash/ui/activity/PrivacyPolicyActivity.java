/*
 * Decides at startup whether the consent screen is needed, using the `privacy_agreed` flag in the
 * `app_settings` preferences: when it is true, the activity forwards to MainActivity and closes;
 * otherwise it shows the consent layout. Inside the layout's content text it turns the two
 * bracketed titles into spans and wires both buttons. The span and listener types are reused, with
 * an index telling cases apart: 0 for 《用户协议》 and for agree, 1 for 《隐私政策》 and for disagree.
 */
package com.garlario.flash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.PrivacyPolicyClickListener;
import com.garlario.flash.obfuscated.PolicyLinkSpan;

public class PrivacyPolicyActivity extends BaseActivity {

    public TextView contentView;
    public TextView agreeButton;
    public TextView disagreeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果用户已经同意隐私政策，直接跳转到主界面
        if (getSharedPreferences("app_settings", MODE_PRIVATE).getBoolean("privacy_agreed", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here; the return skips all layout setup.
            finish();
            return;
        }
        
        setContentView(R.layout.activity_privacy_policy);
        setupLightStatusBar();
        setupNavigationBarColor(null);

        // 初始化视图
        contentView = findViewById(R.id.tv_content);
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);

        // 设置富文本内容和点击事件
        String content = contentView.getText().toString();
        // Spans are laid over the text already set in the layout, so the titles must appear
        // literally in `tv_content`.
        SpannableString spannableString = new SpannableString(content);

        // 设置《用户协议》的点击事件
        int userAgreementStart = content.indexOf("《用户协议》");
        // The end is computed before the check but used only inside it. indexOf finds only the
        // first occurrence; for example, a title found at 10 spans 10 to 16, because the bracketed
        // title is 6 chars and the end is exclusive.
        int userAgreementEnd = userAgreementStart + "《用户协议》".length();
        if (userAgreementStart >= 0) {
            spannableString.setSpan(new PolicyLinkSpan(this, 0), userAgreementStart, userAgreementEnd, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置《隐私政策》的点击事件
        int privacyStart = content.indexOf("《隐私政策》");
        int privacyEnd = privacyStart + "《隐私政策》".length();
        if (privacyStart >= 0) {
            spannableString.setSpan(new PolicyLinkSpan(this, 1), privacyStart, privacyEnd, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置TextView的内容和点击事件
        contentView.setText(spannableString);
        // LinkMovementMethod makes the TextView forward taps to click-handling spans; without it,
        // taps on the titles would not reach the spans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置按钮点击事件
        agreeButton.setOnClickListener(new PrivacyPolicyClickListener(this, 0));

        disagreeButton.setOnClickListener(new PrivacyPolicyClickListener(this, 1));
    }

}
