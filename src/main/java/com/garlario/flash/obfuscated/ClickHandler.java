/*
 * Click listener whose mode picks one of two behaviors: mode 0 forwards the click and its position
 * to AspectRatioSelector. Any other mode treats target as a HomeFragment and reacts to a card
 * click at that position.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.Toast;

import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.view.AspectRatioSelector;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    public ClickHandler(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AspectRatioSelector.onRatioItemClicked((AspectRatioSelector) target, position, view);
                return;
            default:
                boolean dataLoaded = HomeFragment.dataLoaded;
                HomeFragment homeFragment = (HomeFragment) target;
                // Every position shows the toast.
                Toast.makeText(homeFragment.requireContext(), "点击了卡片 " + position, Toast.LENGTH_SHORT).show();
                // Position 1 scrolls back to the top and shows the title bar; position 6 queues a
                // FragmentDeferredAction with code 0 through the scroll container's post; other
                // positions do nothing more.
                if (position == 1) {
                    homeFragment.scrollContainer.smoothScrollTo(0, 0);
                    homeFragment.titleBar.show();
                    return;
                } else if (position == 6) {
                    homeFragment.scrollContainer.post(new FragmentDeferredAction(homeFragment, 0));
                    return;
                } else {
                    return;
                }
        }
    }
}
