package com.garlario.flash.obfuscated;

import android.content.Intent;

import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.utils.LoginStatusCheckUtil;
import com.garlario.flash.view.vip.HomeVipGuideDialog;

/**
 * HomeFragment's answer to the VIP guide: "open" goes to the VIP centre behind the login gate.
 * Either way the startup chain goes on with afterAction.
 */
public final class VipGuideActionListener implements HomeVipGuideDialog.OnDialogActionListener {
    public final HomeFragment fragment;
    public final Runnable afterAction;

    public VipGuideActionListener(HomeFragment fragment, Runnable afterAction) {
        this.fragment = fragment;
        this.afterAction = afterAction;
    }

    @Override
    public void onOpenVip() {
        if (fragment.isAdded() && LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
            fragment.startActivity(new Intent(fragment.requireContext(), VipCenterActivity.class));
        }
        afterAction.run();
    }

    @Override
    public void onDismiss() {
        afterAction.run();
    }
}
