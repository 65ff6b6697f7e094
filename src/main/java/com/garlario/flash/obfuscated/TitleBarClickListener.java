package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.view.View;

import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.activity.GuideActivity;

/**
 * The title bar's buttons: 0 back (the screen's own back handling), 1 share (the share sheet with
 * the screen's share title, link, text and image), 2 the tips ("攻略") page.
 */
public final class TitleBarClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int action;

    public TitleBarClickListener(BaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                ShareDialog dialog = new ShareDialog();
                dialog.title = activity.shareTitle;
                dialog.shareUrl = activity.shareUrl;
                dialog.description = activity.shareContent;
                dialog.imageUrl = activity.shareImageUrl;
                dialog.show(activity.getSupportFragmentManager(), "share");
                return;
            default:
                activity.startActivity(new Intent(activity, GuideActivity.class));
        }
    }
}
