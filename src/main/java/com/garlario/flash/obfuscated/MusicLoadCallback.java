/*
 * Shows a music pick on the settings screen's music label. When music is turned off or no track
 * came, the label gets the no-music text; otherwise it gets the track's name.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.ui.activity.StorySettingsActivity;
import com.garlario.flash.utils.MusicUtils;

/**
 * The story samples screen's music pick: shows the chosen track on the music row.
 */
public final class MusicLoadCallback implements MusicUtils.OnMusicSelectedListener {
    public final StorySettingsActivity activity;
    public final int kind;

    public MusicLoadCallback(StorySettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onMusicSelected(BgmBean bgm, boolean isDisableMusic) {
        // With no label on the activity, a pick changes nothing on screen.
        if (activity.musicLabel != null) {
            activity.musicLabel.setText(isDisableMusic || bgm == null ? "无背景音乐" : bgm.getBgmName());
        }
    }
}
