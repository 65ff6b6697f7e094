/*
 * Records on a ScrollState whether the app bar is fully expanded or fully collapsed each time its
 * offset changes.
 */
package com.garlario.flash.obfuscated;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ScrollState owner;

    public AppBarOffsetListener(ScrollState scrollState) {
        this.owner = scrollState;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean expanded = verticalOffset >= 0;
        // The offset runs from 0 down to minus the total scroll range. Example: with a range of
        // 200, an offset of -200 sums to 0 and counts as collapsed, while -50 is neither expanded
        // nor collapsed.
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
        this.owner.expanded = expanded;
        this.owner.collapsed = collapsed;
    }
}
