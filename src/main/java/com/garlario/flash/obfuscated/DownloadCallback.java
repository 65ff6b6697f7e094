/*
 * Routes every result for the creation detail screen to the one CreationDetailActivity passed in:
 * permission outcomes, download events and the outcome of a Retrofit request. A granted permission
 * starts downloadToStorage. A denial shows a toast, and a permanent denial also opens the app's
 * permission settings. Download start, finish and failure are posted to the activity through
 * runOnUiThread. Both Retrofit outcomes dismiss the activity's loading dialog, and a failure that
 * carries a success code and message opens the record screen.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garlario.flash.manager.download.FDDownloadListener;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadCallback implements PermissionCallback, Callback, FDDownloadListener {
    public final CreationDetailActivity detailActivity;

    public DownloadCallback(CreationDetailActivity creationDetailActivity) {
        this.detailActivity = creationDetailActivity;
    }

    @Override // com.garlario.flash.obfuscated.PermissionCallback
    public void onRefreshRequested(boolean allGranted) {
        if (allGranted) {
            int i = CreationDetailActivity.INITIAL_INDEX;
            this.detailActivity.downloadToStorage();
        }
    }

    @Override // com.garlario.flash.obfuscated.PermissionCallback
    public void onAuthorizationResult(ArrayList deniedPermissions, boolean permanentlyDenied) {
        Intent intent;
        // A denial that can still be asked again only gets a toast saying access was not granted;
        // the settings page opens just for a permanent denial.
        if (!permanentlyDenied) {
            UiUtils.showToast("未授予访问权限，无法使用该功能");
            return;
        }
        UiUtils.showToast("已被永久拒绝授权，请手动授予访问权限");
        Context baseContext = this.detailActivity.getBaseContext();
        // Launching from an Activity found behind the base context starts settings for a result
        // with request code 1025. Without one, the intent is started plainly from the context.
        Activity activity = PermissionUtils.findActivity(baseContext);
        if (activity != null) {
            intent = PermissionUtils.buildPermissionSettingsIntent(activity, deniedPermissions);
            UiUtils.startForResult(new ActivityLauncher(activity, 18), intent, 1025);
            return;
        }
        intent = PermissionUtils.buildPermissionSettingsIntent(baseContext, deniedPermissions);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(baseContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        UiUtils.startActivity(new ContextLauncher(baseContext), intent);
    }

    @Override // com.garlario.flash.manager.download.FDDownloadListener
    public void onStart(long totalBytes) {
        this.detailActivity.runOnUiThread(new DownloadStatusTask(this, 1));
    }

    /**
     * Progress is ignored; only start, finish and failure reach the UI.
     */
    @Override // com.garlario.flash.manager.download.FDDownloadListener
    public void onProgress(int percent) {
    }

    @Override // com.garlario.flash.manager.download.FDDownloadListener
    public void onFinish(String path, long totalBytes) {
        // ValueTask kind 3 carries the finished file path to the UI thread.
        this.detailActivity.runOnUiThread(new ValueTask(3, this, path));
    }

    @Override // com.garlario.flash.manager.download.FDDownloadListener
    public void onFail(String message) {
        // DownloadStatusTask gets 0 here and 1 on start; both run on the activity's UI thread.
        this.detailActivity.runOnUiThread(new DownloadStatusTask(this, 0));
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        this.detailActivity.loadingDialog.dismiss();
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable th) {
        CreationDetailActivity creationDetailActivity = this.detailActivity;
        creationDetailActivity.loadingDialog.dismiss();
        // If the values parsed from the throwable give code 200 and the success message, the call
        // counts as done. The record screen then opens on tab 0 with category -1.
        if (JsonParseUtil.getIntParamByKey(th, "code") == 200 && "操作成功".equals(JsonParseUtil.getStringParamByKey(th, "message"))) {
            Intent intent = new Intent(creationDetailActivity.getBaseContext(), CreationRecordActivity.class);
            intent.putExtra("initial_tab", 0);
            intent.putExtra("initial_category", -1);
            creationDetailActivity.startActivity(intent);
        }
    }
}
