/*
 * Guards a login form on an agreement checkbox. isAgreementChecked reads the box by id and blocks
 * with a short toast when it is unchecked. setupAgreementClickListeners makes the surrounding
 * container and the prefix text flip that same box. Both methods look views up under the passed
 * root, so they need a view already inflated with these ids.
 */
package com.garlario.flash.utils;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.garlario.flash.R;

public class AgreementUtils {

    /**
     * 检查用户协议/隐私政策是否已勾选
     */
    public static boolean isAgreementChecked(View view, Context context) {
        // A missing view or context reports "not agreed" without any toast.
        if (view == null || context == null) return false;
        
        CheckBox checkBox = view.findViewById(R.id.checkbox_agreement);
        // Only a checkbox that exists and is unchecked blocks; if the layout has no
        // checkbox_agreement, the check passes and returns true.
        if (checkBox != null && !checkBox.isChecked()) {
            Toast.makeText(context, R.string.phone_login_agreement_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 设置协议点击监听器
     */
    public static void setupAgreementClickListeners(View view, Context context) {
        if (view == null || context == null) return;
            
        TextView tvUserAgreement = view.findViewById(R.id.tv_user_agreement);
        TextView tvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        TextView tvAgreementPrefix = view.findViewById(R.id.tv_agreement_prefix);
        View checkboxContainer = view.findViewById(R.id.checkbox_container);
        CheckBox checkBox = view.findViewById(R.id.checkbox_agreement);
            
        // 设置复选框容器点击监听器 - 使用统一的逻辑
        if (checkboxContainer != null && checkBox != null) {
            // The prefix listener is set inside this branch, so the prefix text gets no click
            // handler unless both the container and the checkbox were found.
            checkboxContainer.setOnClickListener(v -> {
                // 切换复选框选中状态
                checkBox.setChecked(!checkBox.isChecked());
            });
            
            // 设置文本点击监听器 - 与复选框点击使用相同的逻辑
            if (tvAgreementPrefix != null) {
                tvAgreementPrefix.setOnClickListener(v -> {
                    // 切换复选框选中状态
                    checkBox.setChecked(!checkBox.isChecked());
                });
            }
        }
    }

    /** The prefix text's click (AgreementClickListener kind 0): toggles the box. */
    public static void toggleCheckFromPrefix(CheckBox checkBox, View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /** The checkbox container's click (AgreementClickListener other kinds): toggles the box. */
    public static void toggleCheckFromContainer(CheckBox checkBox, View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
