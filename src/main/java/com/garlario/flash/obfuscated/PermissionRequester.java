package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * A view-less fragment that asks the system for a set of permissions on its activity and tells
 * the caller: all granted (onRefreshRequested(true)), or the denied ones and whether the user
 * denied them for good (onAuthorizationResult). It removes itself afterwards.
 */
public final class PermissionRequester extends Fragment {
    public static final int REQUEST_CODE = 1024;

    public ArrayList<String> permissions = new ArrayList<>();
    public ResultCallback resultCallback;
    public DownloadCallback callback;
    public boolean requested;

    public static void request(Activity activity, ArrayList<String> permissions, ResultCallback resultCallback, DownloadCallback callback) {
        PermissionRequester fragment = new PermissionRequester();
        fragment.permissions = permissions;
        fragment.resultCallback = resultCallback;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionRequester").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a request built by request() is sent; one restored by the system just goes away.
        if (callback == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null && !requested) {
            requested = true;
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        boolean permanently = true;
        if (names.length == 0) {
            denied.addAll(permissions);
            permanently = false;
        }
        for (int i = 0; i < names.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(names[i]);
                if (shouldShowRequestPermissionRationale(names[i])) {
                    permanently = false;
                }
            }
        }
        DownloadCallback target = callback;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (target == null) {
            return;
        }
        if (denied.isEmpty()) {
            target.onRefreshRequested(true);
        } else {
            target.onAuthorizationResult(denied, permanently);
        }
    }
}
