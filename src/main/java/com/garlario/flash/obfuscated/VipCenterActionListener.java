package com.garlario.flash.obfuscated;

import android.widget.CheckBox;
import android.widget.Toast;

import com.garlario.flash.model.vip.VipCenterBannerModel;
import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.view.vip.VipCenterBannerView;
import com.garlario.flash.view.vip.VipCenterDiscountView;
import com.garlario.flash.view.vip.VipCenterPaymentView;

/**
 * Ties the VIP centre's views together: a level chosen on the banner selects its purchase option
 * and shows its privileges, an option chosen shows its level's banner, and a confirmed purchase
 * submits the order with the chosen payment method.
 */
public final class VipCenterActionListener implements VipCenterBannerView.OnBannerDataChangeListener,
        VipCenterDiscountView.OnOptionClickListener, VipCenterPaymentView.OnConfirmPurchaseListener,
        VipCenterPaymentView.OnAgreementUncheckedListener {
    public final VipCenterActivity activity;

    public VipCenterActionListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBannerDataChanged(VipCenterBannerModel banner) {
        activity.benefitsView.setBanner(banner);
        String levelKey = banner.getLevelKey();
        if (levelKey != null && levelKey.matches("level[2-4]")) {
            activity.discountView.setSelectedLevel(Integer.parseInt(levelKey.substring(5)));
        }
    }

    @Override
    public final void onOptionClick(int level) {
        activity.bannerView.showLevel("level" + level);
        activity.benefitsView.setBanner(activity.bannerView.getCurrentBanner());
    }

    @Override
    public final void onConfirmPurchase(int paymentMethod, String methodName) {
        activity.submitVipOrder(paymentMethod);
    }

    @Override
    public final void onAgreementUnchecked(int paymentMethod, String methodName, CheckBox checkboxAgreement) {
        Toast.makeText(activity, "请阅读并同意《会员服务协议》", Toast.LENGTH_SHORT).show();
    }
}
