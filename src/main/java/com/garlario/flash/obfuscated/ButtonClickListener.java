/*
 * Click handler for two buttons of CreationDetailActivity, chosen by kind. Kind 0 saves the
 * creation to storage when write-storage permission is already held. Otherwise it asks through a
 * CenterConfirmDialog whose callback is a DelegatingCallbacks and whose popup info lets both the
 * back key and a tap outside close it. Any other kind shows the loading dialog and sends a copyCreate request
 * with the creation's creator record id, and DownloadCallback handles the reply.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.dialog.CenterConfirmDialog;

public final class ButtonClickListener implements View.OnClickListener {

    public final CreationDetailActivity activity;

    public final int kind;

    public ButtonClickListener(CreationDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (PermissionHelper.hasPermissions(activity.getBaseContext(), PermissionUtils.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))) {
                    activity.downloadToStorage();
                    return;
                }
                LoadingConfig popupInfo = new LoadingConfig(3);
                popupInfo.touchOutside = popupInfo.cancelable = Boolean.TRUE;
                DelegatingCallbacks delegatingCallbacks = new DelegatingCallbacks(activity, 3);
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(activity);
                centerConfirmDialog.title = "";
                centerConfirmDialog.content = "是否授权存储权限以使用保存功能？";
                centerConfirmDialog.confirmText = "确认授权";
                centerConfirmDialog.callback = delegatingCallbacks;
                centerConfirmDialog.config = popupInfo;
                centerConfirmDialog.show();
                return;
            default:
                activity.loadingDialog.show();
                NetworkManager.getIns().createService(AIDataApi.class).copyCreate(activity.record.getCreatorRecordId()).enqueue(new DownloadCallback(activity));
                return;
        }
    }
}
