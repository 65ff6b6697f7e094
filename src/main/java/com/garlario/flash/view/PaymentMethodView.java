/*
 * Inflates two payment options and keeps exactly one of them marked through View.setSelected, so
 * the layout's state drawables can style them. The chosen index lives in selectedPaymentMethod.
 * handleClick takes the tapped view, maps its id to an index, ignores repeat taps, and only then
 * passes the index and its display name to the listener.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.DispatchingClickListener;

/**
 * Payment method choice: 0 Alipay (支付宝), 1 WeChat Pay (微信支付). A tap on an option selects it
 * and tells the listener; setPaymentMethod selects without telling.
 */
public class PaymentMethodView extends LinearLayout {

    public interface OnPaymentMethodChangeListener {
        void onPaymentMethodChanged(int type, String name);
    }

    private final View alipayOption;
    private final View wechatOption;
    private int selectedPaymentMethod;
    private OnPaymentMethodChangeListener listener;

    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_payment_method, this, true);
        alipayOption = findViewById(R.id.payment_alipay);
        wechatOption = findViewById(R.id.payment_wechat);
        alipayOption.setOnClickListener(new DispatchingClickListener(this, 9));
        wechatOption.setOnClickListener(new DispatchingClickListener(this, 9));
        // The constructor's default selection sends no notification, since no listener can be set
        // yet.
        setPaymentMethod(0);
    }

    public static void handleClick(PaymentMethodView view, View clicked) {
        // Any id other than the WeChat option's counts as index 0.
        int method = clicked.getId() == R.id.payment_wechat ? 1 : 0;
        // Tapping the option that is already selected does nothing, and the listener is not
        // called.
        if (method == view.selectedPaymentMethod) {
            return;
        }
        view.setPaymentMethod(method);
        if (view.listener != null) {
            view.listener.onPaymentMethodChanged(method, view.getPaymentMethodName());
        }
    }

    public void setPaymentMethod(int method) {
        // There is no range check. A value other than 0 or 1 is stored but leaves both options
        // unselected, and the name then reads as the Alipay label.
        selectedPaymentMethod = method;
        alipayOption.setSelected(method == 0);
        wechatOption.setSelected(method == 1);
    }

    public int getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public String getPaymentMethodName() {
        // Every index other than 1 gives the Alipay label.
        return selectedPaymentMethod == 1 ? "微信支付" : "支付宝";
    }

    public void setOnPaymentMethodChangeListener(OnPaymentMethodChangeListener listener) {
        this.listener = listener;
    }
}
