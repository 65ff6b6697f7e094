/*
 * Acts on the outcome of a permission request for a PermissionRequester fragment. The activity,
 * result list, permissions and request code are kept in untyped fields and cast where used. A
 * granted result posts a ScrollInitTask to the main handler, sometimes after a short delay. A
 * retry reports every requested permission back to the fragment as denied. Both paths do nothing
 * once the fragment is no longer added.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 权限请求结果回调，用于处理权限申请的结果
 */
public final class PermissionRequestCallback implements PermissionCallback {
    /**
     * Activity实例
     */
    public Object activity;

    /**
     * 权限结果列表
     */
    public Object resultList;

    /**
     * 权限请求码
     */
    public int requestCode;
    /**
     * 权限请求器
     */
    public Object fragment;

    /**
     * 权限列表
     */
    public Object permissions;

    @Override
    public void onPermissionResult(boolean hasPermission) {
        // 权限请求完成，处理结果
        if (hasPermission && ((PermissionRequester) this.fragment).isAdded()) {
            // The delay is 150 ms when PermissionUtils asks for it and 0 otherwise, so the task is
            // still posted rather than run inline.
            long delay = PermissionUtils.shouldDelayAnimation() ? 150 : 0;

            PermissionUtils.mainHandler.postDelayed(new ScrollInitTask(this, (Activity) this.activity, (ArrayList) this.resultList, (ArrayList) this.permissions, this.requestCode), delay);
        }
    }

    @Override
    public void onRequestRetry(ArrayList<String> deniedPermissions, boolean permanentlyDenied) {
        PermissionRequester fragment = (PermissionRequester) this.fragment;

        if (!fragment.isAdded()) {
            return;
        }

        ArrayList<String> perms = (ArrayList<String>) this.permissions;
        // One result slot per requested permission, in the same order as the array built from
        // perms below.
        int[] grantResults = new int[perms.size()];
        // Every requested permission is reported as denied, not only those in
        // deniedPermissions.
        Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);

        String[] permArray = perms.toArray(new String[0]);
        fragment.onRequestPermissionsResult(this.requestCode, permArray, grantResults);
    }
}
