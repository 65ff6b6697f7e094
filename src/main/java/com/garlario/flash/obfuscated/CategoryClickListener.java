package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * A tab of the inspiration tab row: shows its category's page. Kind 0 is a tab of the first
 * build, kind 1 one of a row rebuilt by a refresh; both select the page the same way.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final InspirationFragment fragment;
    public final int index;
    public final int kind;

    public CategoryClickListener(InspirationFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(index, true);
    }
}
