package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.activity.Image2VideoActivity;
import com.garlario.flash.ui.activity.StorySettingsActivity;

/**
 * The story samples screen's buttons: 1 opens the music picker (the preloaded one when ready),
 * 0 ("开始创作") opens the text-to-video editor.
 */
public final class StoryClickListener implements View.OnClickListener {
    public final StorySettingsActivity activity;
    public final int kind;

    public StoryClickListener(StorySettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        StorySettingsActivity a = activity;
        if (kind == 1) {
            MusicPickerDialog dialog = a.storyData;
            if (dialog == null) {
                dialog = new MusicPickerDialog();
                dialog.selectionListener = new MusicLoadCallback(a, 1);
            }
            // A shown picker is used up; the next resume preloads another.
            a.storyData = null;
            dialog.show(a.getSupportFragmentManager(), "MusicDialog");
        } else {
            a.startActivity(Image2VideoActivity.createIntent(a, "文生视频", false, true, true, true));
        }
    }
}
