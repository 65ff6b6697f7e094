/*
 * Stand-in for XPopup's DrawerPopupView (see BasePopupView): the layout is a drawer along the left
 * edge of the activity, as tall as the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addContent(View content) {
        int width = content.getLayoutParams() != null ? content.getLayoutParams().width : LayoutParams.WRAP_CONTENT;
        addView(content, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.START));
    }
}
