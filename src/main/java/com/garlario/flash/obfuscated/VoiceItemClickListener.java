package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * A tap on a voice cell: another voice becomes the selection and plays its sample (state 2); the
 * selected voice toggles between playing (2) and paused (1). The callback then applies the voice
 * (name, reference text, sample url) and starts or pauses the preview.
 */
public final class VoiceItemClickListener implements View.OnClickListener {
    public final VoiceActorAdapter adapter;
    public final String actor;
    public final VoiceActorHolder holder;
    public final int position;
    public final String referenceText;
    public final String url;

    public VoiceItemClickListener(VoiceActorAdapter adapter, String actor, VoiceActorHolder holder, int position, String referenceText, String url) {
        this.adapter = adapter;
        this.actor = actor;
        this.holder = holder;
        this.position = position;
        this.referenceText = referenceText;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        VoiceActorAdapter a = adapter;
        if (actor.equals(a.selectedActor)) {
            a.selectionState = a.selectionState == 2 ? 1 : 2;
        } else {
            a.selectedActor = actor;
            a.selectionState = 2;
        }
        a.notifyDataSetChanged();
        if (a.callback != null) {
            a.callback.updatePlayback(actor, referenceText, url);
        }
    }
}
