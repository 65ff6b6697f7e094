/*
 * A clickable span for the consent text. A click opens one of two protocol pages in the activity's
 * web view, and the link is drawn in the main colour with no underline.
 */
package com.garlario.flash.obfuscated;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlario.flash.R;
import com.garlario.flash.constant.Protocols;
import com.garlario.flash.ui.activity.PrivacyPolicyActivity;

/** A link in the consent text: 0 opens the user agreement, 1 the privacy policy. */
public final class PolicyLinkSpan extends ClickableSpan {
    public final PrivacyPolicyActivity activity;
    public final int type;

    public PolicyLinkSpan(PrivacyPolicyActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        // Any type other than 0 opens the privacy policy.
        if (type == 0) {
            activity.openWebView(Protocols.customer, "用户协议");
        } else {
            activity.openWebView(Protocols.privacy, "隐私政策");
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super is not called, so ClickableSpan's default link colour and underline do not apply;
        // both are set here instead.
        paint.setColor(ContextCompat.getColor(activity, R.color.colorMain));
        paint.setUnderlineText(false);
    }
}
