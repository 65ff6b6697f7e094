/*
 * Callback that receives a refresh layout plus two RefreshState values each time it is notified.
 */
package com.garlario.flash.obfuscated;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface StateChangeListener
{
    void onStateChanged(final RefreshLayout p0, final RefreshState p1, final RefreshState p2);
}
