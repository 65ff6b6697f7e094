/*
 * Stand-in for XPopup's BottomPopupView (see BasePopupView): the layout is a sheet along the bottom
 * of the activity that slides up in a SmartDragLayout when shown and slides down before it goes.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {
    private final SmartDragLayout dragLayout;

    public BottomPopupView(Context context) {
        super(context);
        dragLayout = new SmartDragLayout(context);
        addView(dragLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addContent(View content) {
        dragLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        dragLayout.open();
    }

    @Override
    protected void removeFromParent() {
        dragLayout.close(super::removeFromParent);
    }
}
