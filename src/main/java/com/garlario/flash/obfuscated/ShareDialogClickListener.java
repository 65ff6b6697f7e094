/*
 * Handles the share dialog's buttons, with the action code chosen at construction. Code 0
 * dismisses the dialog, codes 1 and 2 turn the loading state off or on, 3 saves the image to the
 * gallery, 4 copies the share link to the clipboard, and any other code opens the complaint
 * screen. Each branch reads its data from the dialog's fields and reports the outcome with short
 * toasts.
 */
package com.garlario.flash.obfuscated;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.garlario.flash.ui.activity.ComplaintActivity;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ShareDialog dialog;

    public ShareDialogClickListener(ShareDialog shareDialog, int action) {
        this.action = action;
        dialog = shareDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareDialog shareDialog = dialog;
        switch (action) {
            case 0:
                shareDialog.dismiss();
                return;
            case 1:
                shareDialog.setLoading(false);
                return;
            case 2:
                shareDialog.setLoading(true);
                return;
            case 3:
                Bitmap bitmap = shareDialog.bitmap;
                String title = shareDialog.title;
                // Without a bitmap the image URL is tried instead: a null or empty URL only shows
                // a toast, otherwise a background thread downloads the image and the dialog stays
                // open.
                if (bitmap == null) {
                    String imageUrl = shareDialog.imageUrl;
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        Toast.makeText(shareDialog.requireContext(), "没有可保存的图片", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(shareDialog.requireContext(), "正在下载图片...", Toast.LENGTH_SHORT).show();
                        new Thread(new ImageDownloadTask(shareDialog, 1)).start();
                        return;
                    }
                }
                try {
                    bitmap.getWidth();
                    shareDialog.bitmap.getHeight();
                    // insertImage returns the new item's URI string, or null when the insert
                    // fails; a null title is replaced by a fixed default name.
                    if (MediaStore.Images.Media.insertImage(shareDialog.requireContext().getContentResolver(), shareDialog.bitmap, title != null ? title : "FlashDream分享", shareDialog.description) != null) {
                        Toast.makeText(shareDialog.requireContext(), "已保存到相册", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(shareDialog.requireContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An exception from the save shows its message in the toast instead of
                    // propagating.
                    Toast.makeText(shareDialog.requireContext(), "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after any save attempt, whether it succeeded or not.
                shareDialog.dismiss();
                return;
            case 4:
                String shareUrl = shareDialog.shareUrl;
                // A null or empty link only shows a toast and leaves the dialog open.
                if (shareUrl == null || shareUrl.isEmpty()) {
                    Toast.makeText(shareDialog.requireContext(), "没有可复制的链接", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    ((ClipboardManager) shareDialog.requireContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("分享链接", shareDialog.shareUrl));
                    // The link has been stored as plain text under a fixed label; the toast
                    // confirms it before the dialog closes.
                    Toast.makeText(shareDialog.requireContext(), "链接已复制", Toast.LENGTH_SHORT).show();
                    shareDialog.dismiss();
                    return;
                }
            default:
                // Opens the complaint screen from the dialog's context, then closes the dialog.
                shareDialog.startActivity(new Intent(shareDialog.requireContext(), ComplaintActivity.class));
                shareDialog.dismiss();
                return;
        }
    }
}
