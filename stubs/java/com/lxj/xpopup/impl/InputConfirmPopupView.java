/*
 * Stand-in for XPopup's InputConfirmPopupView (see BasePopupView): a centred popup around a text
 * field v, unless a subclass gives a layout of its own. y is the input type the field gets.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;

public class InputConfirmPopupView extends BasePopupView {
    /** Input type given to the text field of every input popup. */
    public static int y = InputType.TYPE_CLASS_TEXT;
    public EditText v;

    public InputConfirmPopupView(Context context) {
        super(context);
        v = new EditText(context);
        v.setInputType(y);
    }

    @Override
    protected View createContent() {
        View layout = super.createContent();
        return layout != null ? layout : v;
    }
}
