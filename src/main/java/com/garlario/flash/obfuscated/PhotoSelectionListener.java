/*
 * Serves as two listener types over one stored callback. As a photo picker listener, it routes the
 * picked Uri to an EditorView helper chosen by mode. As a pull-to-refresh listener, it reloads the
 * first page of records in a CreationValueActivity.
 */
package com.garlario.flash.obfuscated;

import android.net.Uri;
import android.view.KeyEvent;

import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.utils.PhotoPickerUtils;
import com.garlario.flash.view.editor.EditorView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * mode matters only to onPhotoSelected. onRefresh always casts callback to
 * CreationValueActivity, regardless of mode.
 */
public final class PhotoSelectionListener implements PhotoPickerUtils.OnPhotoSelectedListener, OnRefreshListener {
    public final int mode;
    public final KeyEvent.Callback callback;

    public PhotoSelectionListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // pageNum is reset to 1 before loadRecords, so reloading starts from the first page.
        // finishRefresh then closes the header after 600 ms, marks the refresh as successful and
        // passes FALSE for no-more-data.
        CreationValueActivity activity = (CreationValueActivity)this.callback;
        activity.pageNum = 1;
        activity.loadRecords(false);
        activity.refreshLayout.finishRefresh(600, true, Boolean.FALSE);
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        // Mode 0 loads, 1 adds and any other value replaces the photo. Each calls a static
        // EditorView helper, so callback must be an EditorView or the cast throws.
        switch (this.mode) {
            case 0:
                EditorView.loadPickedPhoto((EditorView)this.callback, uri);
                break;
            case 1:
                EditorView.addPickedPhoto((EditorView)this.callback, uri);
                break;
            default:
                EditorView.replacePickedPhoto((EditorView)this.callback, uri);
                break;
        }
    }
}
