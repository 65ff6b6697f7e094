package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;

/**
 * Applies a confirmed subtitle choice to the render screen: the flag, its row value, and the font
 * and voice rows, which are usable only with subtitles on.
 */
public final class SubtitleSettingsApplier {
    public final StoryboardRenderActivity activity;
    public final View fontContainer;
    public final View voiceActorContainer;
    public final View bgmContainer;

    public SubtitleSettingsApplier(StoryboardRenderActivity activity, View fontContainer, View voiceActorContainer, View bgmContainer) {
        this.activity = activity;
        this.fontContainer = fontContainer;
        this.voiceActorContainer = voiceActorContainer;
        this.bgmContainer = bgmContainer;
    }

    public void apply(boolean enabled) {
        activity.subtitleEnabled = enabled;
        TextView value = activity.findViewById(R.id.generate_subtitle_value);
        if (value != null) {
            value.setText(enabled ? "开启" : "关闭");
        }
        if (fontContainer != null) {
            ClickIdResolver.setViewEnabled(fontContainer, enabled);
        }
        if (voiceActorContainer != null) {
            ClickIdResolver.setViewEnabled(voiceActorContainer, enabled);
        }
    }
}
