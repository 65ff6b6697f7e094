/*
 * Builds the recharge sheet from dialog_recharge and adds one tappable row per package, using
 * RechargeUtils's parallel name and price arrays. The first package starts out selected.
 * selectedPackage and paymentMethod hold the user's choice. confirm checks the agreement box,
 * closes the sheet and hands the chosen package's name, price, points and payment method to the
 * listener.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlario.flash.R;
import com.garlario.flash.constant.Protocols;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.utils.RechargeUtils;
import com.garlario.flash.view.PaymentMethodView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The recharge bottom sheet shown by RechargeUtils. paymentMethod follows the PaymentMethodView
 * (through DelegatingCallbacks); the sheet closes when dragged away (SheetStateCallback).
 */
public final class PaymentState extends BottomSheetDialog {
    public int paymentMethod;
    public int selectedPackage;
    private final RechargeUtils.OnRechargeListener listener;
    private final LinearLayout packageContainer;
    private final CheckBox agreement;

    public PaymentState(Activity activity, RechargeUtils.OnRechargeListener listener) {
        super(activity);
        this.listener = listener;
        setContentView(R.layout.dialog_recharge);
        getBehavior().addBottomSheetCallback(new SheetStateCallback(this));
        packageContainer = findViewById(R.id.recharge_package_container);
        agreement = findViewById(R.id.checkbox_agreement);
        PaymentMethodView methodView = findViewById(R.id.payment_method_view);
        methodView.setOnPaymentMethodChangeListener(new DelegatingCallbacks(this, 0));
        // Read once here, so a confirm made without touching the method view still carries the
        // view's default method.
        paymentMethod = methodView.getSelectedPaymentMethod();
        // PACKAGE_NAMES sets the number of rows, and index i of the price and points arrays
        // belongs to the same package.
        for (int i = 0; i < RechargeUtils.PACKAGE_NAMES.length; i++) {
            TextView option = new TextView(activity);
            option.setText(RechargeUtils.PACKAGE_NAMES[i] + "  ¥" + RechargeUtils.PACKAGE_PRICES[i]);
            option.setPadding(32, 24, 32, 24);
            option.setTextColor(activity.getColor(R.color.colorWhite));
            // The loop variable cannot be captured by the lambda, so each row keeps its own final
            // copy of its index.
            final int index = i;
            option.setOnClickListener(v -> selectPackage(index));
            packageContainer.addView(option);
        }
        // Selecting row 0 up front highlights it and sets selectedPackage before any tap.
        selectPackage(0);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
            // The agreement page opens only from a BaseActivity; from any other activity the link
            // does nothing.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).openWebView(Protocols.costValueRecharge, "创作值充值协议");
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    private void selectPackage(int index) {
        selectedPackage = index;
        // Repaints every row so only the chosen one has the selected background. For example,
        // tapping row 2 of 3 resets rows 0 and 1 to the normal background.
        for (int i = 0; i < packageContainer.getChildCount(); i++) {
            packageContainer.getChildAt(i).setBackgroundResource(i == index ? R.drawable.bg_profile_tab_selected : R.drawable.bg_profile_tab_normal);
        }
    }

    /**
     * Refused with a prompt while the agreement is not ticked.
     */
    private void confirm() {
        if (!agreement.isChecked()) {
            Toast.makeText(getContext(), "请阅读并同意《创作值充值协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sheet is dismissed before the listener runs.
        dismiss();
        listener.onRechargeComplete(RechargeUtils.PACKAGE_NAMES[selectedPackage], RechargeUtils.PACKAGE_PRICES[selectedPackage],
                RechargeUtils.PACKAGE_POINTS[selectedPackage], paymentMethod);
    }
}
