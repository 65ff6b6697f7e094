/*
 * Listener for a row being chosen in a bottom list popup. It may store the chosen position and
 * refresh the list adapter so rows redraw, and it always ends by calling the popup's b method.
 */
package com.garlario.flash.obfuscated;

import com.lxj.xpopup.impl.BottomListPopupView;

public final class BottomListSelectListener extends ClickIdResolver {
    public final BottomListPopupView popupView;

    public final PopupListAdapter adapter;
    public BottomListSelectListener(BottomListPopupView popupView, PopupListAdapter adapter) {
        this.popupView = popupView;
        this.adapter = adapter;
    }
    @Override
    public final void onSelect(int position) {
        BottomListPopupView popupView = this.popupView;
        PopupListAdapter adapter = this.adapter;
        int ignored = BottomListPopupView.w;
        // The position is stored and the adapter refreshed only when the popup's v field is not
        // -1; otherwise the list stays as it was.
        if (popupView.v != -1) {
            popupView.v = position;
            adapter.notifyDataSetChanged();
        }

        popupView.a.getClass();
        popupView.b();
    }
}
