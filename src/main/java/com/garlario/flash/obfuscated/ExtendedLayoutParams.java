/*
 * Margin layout params for children of the refresh layout, carrying an extra order value and a
 * SpinnerStyle.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class ExtendedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int order;
    public SpinnerStyle flexItem;

    public ExtendedLayoutParams(int height) {
        // Width is always MATCH_PARENT; the caller chooses only the height.
        super(ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.order = 0;
        this.flexItem = null;
    }

    public ExtendedLayoutParams(Context context, AttributeSet attrs) {
        // Both extra fields keep their Java defaults here, order 0 and flexItem null, the same
        // values the height constructor sets explicitly.
        super(context, attrs);
    }
}
