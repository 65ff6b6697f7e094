package com.garlario.flash.model.vip;

import java.util.ArrayList;

/**
 * One card of the benefit detail page: a title and its rows.
 */
public class VipBenefitCardModel {
    public final String title;
    public final ArrayList<VipBenefitRowModel> benefitRows = new ArrayList<>();

    public VipBenefitCardModel(String title) {
        this.title = title;
    }

    public void addBenefitRow(VipBenefitRowModel row) {
        benefitRows.add(row);
    }
}
