/*
 * Defines the contract for a pull-to-refresh header. It supplies its view and spinner style and
 * receives initialization, drag, release and animation callbacks that carry the header height and
 * the maximum drag height. It returns an int from onFinish when a refresh ends.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface RefreshHeader extends StateChangeListener {
    SpinnerStyle getSpinnerStyle();

    View getView();

    boolean isSupportHorizontalDrag();

    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float offset, int startOffset, int endOffset);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void setPrimaryColors(int... colors);
}
