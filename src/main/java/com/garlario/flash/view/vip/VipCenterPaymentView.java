/*
 * Builds the VIP purchase panel: it inflates a layout into itself, wires the payment method
 * picker, the confirm button and the agreement checkbox, and turns their events into calls on
 * three listener interfaces the host sets. A payment method change is forwarded as it happens. A
 * confirm tap first checks the agreement box, then calls either the agreement-unchecked listener
 * or the purchase listener, reading the selected method from the picker at that moment. The
 * background can be switched between a plain and a top-rounded drawable, and a positive bottom
 * inset from the navigation bar helper becomes bottom padding.
 */
package com.garlario.flash.view.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlario.flash.R;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.view.PaymentMethodView;

/**
 * VIP中心支付页面视图
 */
public class VipCenterPaymentView extends LinearLayout {
    
    private PaymentMethodView paymentMethodView;
    private TextView btnConfirmPurchase;
    private CheckBox checkboxAgreement;
    private TextView tvAgreementPrefix;
    private TextView tvUserAgreement;
    private View checkboxContainer;  // 复选框容器
    private Context mContext;
    
    // 用于标记当前是普通视图还是圆角视图
    private boolean isUsingRoundedTop = false;
    
    // 支付方式变化监听器
    public interface OnPaymentMethodChangedListener {
        void onPaymentMethodChanged(int paymentMethod, String methodName);
    }
    
    // 购买确认监听器
    public interface OnConfirmPurchaseListener {
        void onConfirmPurchase(int paymentMethod, String methodName);
    }
    
    // 协议未勾选监听器
    public interface OnAgreementUncheckedListener {
        /**
         * Besides the selected method, the handler also receives the agreement checkbox itself, so
         * it can act on the box directly.
         */
        void onAgreementUnchecked(int paymentMethod, String methodName, CheckBox checkboxAgreement);
    }
    
    /**
     * Any of these may be null: each call site checks before invoking, so an event with no
     * listener set is dropped.
     */
    private OnPaymentMethodChangedListener paymentMethodChangedListener;
    private OnConfirmPurchaseListener confirmPurchaseListener;
    private OnAgreementUncheckedListener agreementUncheckedListener;

    public VipCenterPaymentView(Context context) {
        super(context);
        mContext = context;
        // Every constructor runs init, so the child views and click handlers exist whichever
        // constructor is used.
        init(context);
    }
    
    private void handleBottomNavigationBar() {
        // 使用统一的底部导航栏适配工具类
        int bottomInset = NavigationBarUtils.getBottomInsetHeight();
        
        // Only a positive inset replaces the bottom padding; left, top and right padding are kept.
        // With a zero or negative inset, the padding from the layout stays as it was.
        if (bottomInset > 0) {
            // 有底部导航栏，添加适当的底部padding
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomInset);
        }
    }

    /**
     * The lookups must run before the setup methods, because those methods dereference the found
     * views. The inflate uses attachToRoot true, so the children become children of this layout
     * and the returned view is this layout itself.
     */
    private void init(Context context) {
        // 设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_vipcenter_payment, this, true);
        
        // 设置背景
        setBackgroundResource(R.drawable.bg_vipcenter_payment);
        
        // 获取视图引用
        paymentMethodView = view.findViewById(R.id.payment_method_view);
        btnConfirmPurchase = view.findViewById(R.id.btn_confirm_purchase);
        checkboxAgreement = view.findViewById(R.id.checkbox_agreement);
        tvAgreementPrefix = view.findViewById(R.id.tv_agreement_prefix);
        tvUserAgreement = view.findViewById(R.id.tv_user_agreement);
        checkboxContainer = view.findViewById(R.id.checkbox_container);
        
        // 设置支付方式变化监听
        setupPaymentMethodListener();
        
        // 设置购买按钮点击监听
        setupPurchaseButton();
        
        // 设置协议勾选监听和点击事件
        setupAgreementListeners();
        
        // 处理底部导航栏适配
        handleBottomNavigationBar();
    }
    
    /**
     * The container and the prefix text both toggle the box, which widens the tap area, while the
     * agreement text opens the agreement page instead.
     */
    private void setupAgreementListeners() {
        // 点击复选框容器时切换复选框状态
        checkboxContainer.setOnClickListener(v -> {
            checkboxAgreement.setChecked(!checkboxAgreement.isChecked());
        });
        
        // 点击协议前缀文本时切换复选框状态
        tvAgreementPrefix.setOnClickListener(v -> {
            checkboxAgreement.setChecked(!checkboxAgreement.isChecked());
        });
        
        // 点击协议文本时打开协议页面
        tvUserAgreement.setOnClickListener(v -> {
            // 跳转到会员服务协议页面
            Context context = getContext();
            // The page only opens when the view's context is a BaseActivity; with any other
            // context the tap does nothing.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).openWebView("https://agreements.example/%E4%BC%9A%E5%91%98%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", "会员服务协议");
            }
        });
    }
    
    /**
     * The host listener field is read when the event fires, not when this runs, so a listener set
     * after construction is still called.
     */
    private void setupPaymentMethodListener() {
        if (paymentMethodView != null) {
            paymentMethodView.setOnPaymentMethodChangeListener((method, methodName) -> {
                if (paymentMethodChangedListener != null) {
                    paymentMethodChangedListener.onPaymentMethodChanged(method, methodName);
                }
            });
        }
    }
    
    private void setupPurchaseButton() {
        btnConfirmPurchase.setOnClickListener(v -> {
            // An unchecked agreement always stops the purchase, whether or not an unchecked
            // listener is set; in both branches the method and its name come from the picker at
            // tap time.
            if (!checkboxAgreement.isChecked()) {
                if (agreementUncheckedListener != null) {
                    int paymentMethod = paymentMethodView.getSelectedPaymentMethod();
                    String methodName = paymentMethodView.getPaymentMethodName();
                    agreementUncheckedListener.onAgreementUnchecked(paymentMethod, methodName, checkboxAgreement);
                }
                return;
            }
            
            if (confirmPurchaseListener != null) {
                int paymentMethod = paymentMethodView.getSelectedPaymentMethod();
                String methodName = paymentMethodView.getPaymentMethodName();
                confirmPurchaseListener.onConfirmPurchase(paymentMethod, methodName);
            }
        });
    }
    
    /**
     * 获取当前选中的支付方式
     */
    public int getSelectedPaymentMethod() {
        // Reads straight from the picker, so it matches what a confirm tap would report.
        return paymentMethodView.getSelectedPaymentMethod();
    }
    
    /**
     * 判断当前是否使用圆角视图
     */
    public boolean isUsingRoundedTop() {
        return isUsingRoundedTop;
    }
    
    /**
     * 设置协议未勾选监听器
     */
    public void setOnAgreementUncheckedListener(OnAgreementUncheckedListener listener) {
        this.agreementUncheckedListener = listener;
    }
    
    /**
     * 设置购买确认监听器
     */
    public void setOnConfirmPurchaseListener(OnConfirmPurchaseListener listener) {
        this.confirmPurchaseListener = listener;
    }
    
    /**
     * 设置支付方式变化监听器
     */
    public void setOnPaymentMethodChangedListener(OnPaymentMethodChangedListener listener) {
        this.paymentMethodChangedListener = listener;
    }
    
    /**
     * 设置选中的支付方式
     */
    public void setPaymentMethod(int paymentMethod) {
        paymentMethodView.setPaymentMethod(paymentMethod);
    }
    
    /**
     * 设置是否使用顶部圆角版本
     * @param rounded 是否使用顶部圆角版本
     */
    public void setTopRounded(boolean rounded) {
        // Returns early when nothing changes, so repeated calls don't reload the drawable. The
        // flag starts false and init sets the plain background, which keeps the flag and the
        // drawable in step.
        if (isUsingRoundedTop == rounded) return;
        
        isUsingRoundedTop = rounded;
        if (rounded) {
            // 使用顶部圆角版本
            setBackgroundResource(R.drawable.bg_vipcenter_payment_rounded_top);
        } else {
            // 使用普通版本
            setBackgroundResource(R.drawable.bg_vipcenter_payment);
        }
    }
    
    public VipCenterPaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }
    
    public VipCenterPaymentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }
}
