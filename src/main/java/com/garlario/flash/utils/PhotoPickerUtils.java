/*
 * Builds a GET_CONTENT intent for images and starts it from the fragment if one was given, else
 * from the activity. The result comes back to the host, which must forward it to
 * handleActivityResult; there the URIs are collected from the clip data or the single data URI. A
 * permission result forwarded to handlePermissionResult with the same request code reopens the
 * picker.
 */
package com.garlario.flash.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an image from the system picker for an activity, a fragment or a view's activity. The
 * host passes its onActivityResult here; the first picked image goes to the OnPhotoSelectedListener
 * and the whole selection to the OnSelectCompleteListener.
 */
public class PhotoPickerUtils {
    /**
     * Shared by the picker launch and the permission check, so a host must not use 1001 for
     * another request.
     */
    public static final int REQUEST_CODE = 1001;

    private final Activity activity;
    /**
     * At most one of activity and fragment is non-null for a given instance; when both are null,
     * openPhotoPicker does nothing.
     */
    private final Fragment fragment;
    private final OnPhotoSelectedListener listener;
    private OnSelectCompleteListener selectCompleteListener;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Uri uri);
    }

    public interface OnSelectCompleteListener {
        void onSelectComplete(List<Uri> selectedUris);
    }

    public PhotoPickerUtils(Activity activity) {
        this(activity, null, null);
    }

    public PhotoPickerUtils(Activity activity, OnPhotoSelectedListener listener) {
        this(activity, null, listener);
    }

    public PhotoPickerUtils(Fragment fragment, OnPhotoSelectedListener listener) {
        this(null, fragment, listener);
    }

    public PhotoPickerUtils(View view, OnPhotoSelectedListener listener) {
        this(findActivity(view.getContext()), null, listener);
    }

    private PhotoPickerUtils(Activity activity, Fragment fragment, OnPhotoSelectedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    private static Activity findActivity(Context context) {
        // Walks down the ContextWrapper chain, e.g. a themed wrapper around an activity, until an
        // Activity or a non-wrapper context is reached; the latter gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setOnSelectCompleteListener(OnSelectCompleteListener listener) {
        selectCompleteListener = listener;
    }

    public void openPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (fragment != null) {
            // Starting from the fragment sends the result to the fragment's own onActivityResult
            // rather than the activity's.
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Clip data, when present, is preferred over getData and every item in it is taken.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            // A result with no URI at all reaches neither listener.
            return;
        }
        if (listener != null) {
            listener.onPhotoSelected(uris.get(0));
        }
        if (selectCompleteListener != null) {
            selectCompleteListener.onSelectComplete(uris);
        }
    }

    /** A storage permission granted for this request code opens the picker. */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as on a cancelled request, leaves the picker closed; only the
        // first permission's result is checked.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPhotoPicker();
        }
    }
}
