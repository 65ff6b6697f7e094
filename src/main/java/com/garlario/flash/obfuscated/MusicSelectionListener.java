/*
 * Reacts to music choices for a storyboard render screen. It stores the chosen background music on
 * the activity, or null when the choice is cleared, then refreshes the activity's background music
 * label if that view exists. applyMusicPath instead writes the given string into the activity's
 * subtitleFont field and calls its refresh method.
 */
package com.garlario.flash.obfuscated;

import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.utils.MusicUtils;

public final class MusicSelectionListener implements MusicUtils.OnMusicSelectedListener {
    public final StoryboardRenderActivity activity;

    public MusicSelectionListener(StoryboardRenderActivity storyboardRenderActivity) {
        this.activity = storyboardRenderActivity;
    }

    public void applyMusicPath(String musicPath) {
        StoryboardRenderActivity storyboardRenderActivity = this.activity;
        // Any exception from the write or the refresh is caught and dropped, so the caller never
        // sees a failure.
        try {
            storyboardRenderActivity.subtitleFont = musicPath;
            storyboardRenderActivity.updateSubtitleFontValue();
        } catch (Exception e) {
        }
    }

    @Override
    public void onMusicSelected(BgmBean music, boolean isClear) {
        StoryboardRenderActivity storyboardRenderActivity = this.activity;
        // When isClear is true, the passed music is ignored even if it is non-null.
        if (!isClear) {
            storyboardRenderActivity.selectedBgm = music;
        } else {
            storyboardRenderActivity.selectedBgm = null;
        }
        TextView backgroundMusicValue = storyboardRenderActivity.findViewById(R.id.background_music_value);
        // The label may be absent from the current layout; then only the field changes.
        if (backgroundMusicValue != null) {
            BgmBean bgmBean = storyboardRenderActivity.selectedBgm;
            if (bgmBean != null) {
                backgroundMusicValue.setText(bgmBean.getBgmName());
            } else {
                // Placeholder meaning not selected, shown after a clear or when no music was
                // chosen.
                backgroundMusicValue.setText("未选择");
            }
        }
    }
}
