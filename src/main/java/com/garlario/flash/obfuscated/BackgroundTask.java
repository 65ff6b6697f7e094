package com.garlario.flash.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.garlario.flash.R;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.ui.dialog.LoadingDialog;

/**
 * One Runnable for several posted or background jobs, chosen by kind:
 * 2 - a full-screen popup's keyboard went away: the popup slides back down;
 * 8 - TemplateExplorerActivity is attached: binds the views the detail response needs, wires
 *     "创作同款" and requests common/getTemplateDetail/{templateId};
 * 10 - the attribution SDK was set up: marks it ready, so queued events go out (ReportTask 0);
 * -1 (the (Context, Object) form) - saves the image viewer's picture (a URL) to the album.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object extra;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.extra = null;
    }

    public BackgroundTask(Context context, Object image) {
        this.target = context;
        this.kind = -1;
        this.extra = image;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((View) ((ActivityStateHelper) target).popupView).animate().translationY(0f).setDuration(200).start();
                return;
            case 8: {
                TemplateExplorerActivity activity = (TemplateExplorerActivity) target;
                activity.contentView = activity.findViewById(R.id.content_view);
                activity.durationText = activity.findViewById(R.id.tv_cost_value);
                activity.videoPlayer = activity.findViewById(R.id.guide_video_player);
                activity.loadingDialog = new LoadingDialog(activity);
                View createButton = activity.findViewById(R.id.create_button_container);
                if (createButton != null) {
                    createButton.setOnClickListener(new CreateSameClickListener(activity));
                }
                NetworkManager.getIns().createService(CommonDataApi.class)
                        .getTemplateDetail(activity.templateId)
                        .enqueue(new TemplateDetailCallback(activity, 0));
                return;
            }
            case 10:
                CardHolder.readyTime = System.currentTimeMillis();
                return;
            default: {
                Context context = (Context) target;
                String message;
                try {
                    Bitmap bitmap = ImageDownloadTask.downloadBitmap(String.valueOf(extra));
                    message = bitmap != null && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "FlashDream", null) != null
                            ? "已保存到相册" : "保存失败";
                } catch (Exception e) {
                    message = "保存失败";
                }
                String toast = message;
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, toast, Toast.LENGTH_SHORT).show());
            }
        }
    }
}
