/*
 * Stand-in for XPopup's BottomListPopupView (see BottomPopupView): a bottom sheet whose layout is a
 * list of choices; v is the row shown as checked.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class BottomListPopupView extends BottomPopupView {
    /** Value of v while the list shows no check mark. */
    public static int w = -1;
    /** Position of the checked row; while it is w no row is checked. */
    public int v = w;

    public BottomListPopupView(Context context) {
        super(context);
    }
}
