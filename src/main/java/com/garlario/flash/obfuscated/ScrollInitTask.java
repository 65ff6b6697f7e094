package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A posted step with two roles. For an InspirationFragment that has reloaded its categories it
 * swaps in the new pager adapter and the tab row built off-screen, and selects the kept page. For
 * a permission request whose first part was granted it asks for the rest of the permissions
 * (those not in the granted list) on the same requester.
 */
public final class ScrollInitTask implements Runnable {
    public final Object owner;
    public final Object adapterOrActivity;
    public final Object rowOrGranted;
    public final ArrayList items;
    public final int position;

    public ScrollInitTask(InspirationFragment fragment, InspirationPagerAdapter adapter, int position, LinearLayout row, ArrayList navItems) {
        this.owner = fragment;
        this.adapterOrActivity = adapter;
        this.rowOrGranted = row;
        this.items = navItems;
        this.position = position;
    }

    public ScrollInitTask(PermissionRequestCallback callback, Activity activity, ArrayList granted, ArrayList permissions, int requestCode) {
        this.owner = callback;
        this.adapterOrActivity = activity;
        this.rowOrGranted = granted;
        this.items = permissions;
        this.position = requestCode;
    }

    @Override
    public void run() {
        if (owner instanceof InspirationFragment) {
            InspirationFragment fragment = (InspirationFragment) owner;
            if (!fragment.isAdded()) {
                return;
            }
            fragment.viewPager.setAdapter((InspirationPagerAdapter) adapterOrActivity);
            fragment.viewPager.setCurrentItem(position, false);
            LinearLayout row = (LinearLayout) rowOrGranted;
            ViewGroup parent = (ViewGroup) fragment.categoryContainer.getParent();
            int index = parent.indexOfChild(fragment.categoryContainer);
            parent.removeView(fragment.categoryContainer);
            parent.addView(row, index);
            fragment.categoryContainer = row;
            fragment.navItems = items;
            fragment.bindPageListener();
            fragment.highlightTab(position);
            return;
        }
        PermissionRequester requester = (PermissionRequester) ((PermissionRequestCallback) owner).fragment;
        if (!requester.isAdded()) {
            return;
        }
        ArrayList<String> rest = new ArrayList<>();
        for (Object permission : items) {
            if (!((ArrayList) rowOrGranted).contains(permission)) {
                rest.add((String) permission);
            }
        }
        requester.requestPermissions(rest.toArray(new String[0]), position);
    }
}
