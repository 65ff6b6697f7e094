package com.garlario.flash.model.vip;

/**
 * One row of a benefit card: the benefit, what a normal user and a VIP get, and whether each side
 * shows an icon instead of its text.
 */
public class VipBenefitRowModel {
    public final String benefitName;
    public final String normalUserValue;
    public final String vipUserValue;
    public final boolean normalUserShowIcon;
    public final boolean vipUserShowIcon;

    public VipBenefitRowModel(String benefitName, String normalUserValue, String vipUserValue,
                              boolean normalUserShowIcon, boolean vipUserShowIcon) {
        this.benefitName = benefitName;
        this.normalUserValue = normalUserValue;
        this.vipUserValue = vipUserValue;
        this.normalUserShowIcon = normalUserShowIcon;
        this.vipUserShowIcon = vipUserShowIcon;
    }
}
