/*
 * Sends an image picked through PhotoPickerUtils to the Image2VideoActivity's content editor,
 * which shows it as the uploaded image. Nothing happens if the Uri is null or the activity has no
 * editor container or content editor yet.
 */
package com.garlario.flash.obfuscated;

import android.net.Uri;

import com.garlario.flash.ui.activity.Image2VideoActivity;
import com.garlario.flash.utils.PhotoPickerUtils;

public final class PhotoSelectListener implements PhotoPickerUtils.OnPhotoSelectedListener {
    public final Image2VideoActivity activity;

    public PhotoSelectListener(Image2VideoActivity image2VideoActivity) {
        this.activity = image2VideoActivity;
    }

    @Override
    public final void onPhotoSelected(Uri uri) {
        if (uri != null) {
            Image2VideoActivity activity = this.activity;
            if (activity.editorContainer != null && activity.editorContainer.getContentEditor() != null) {
                activity.editorContainer.getContentEditor().showUploadedImage(uri);
            }
        }
    }
}
