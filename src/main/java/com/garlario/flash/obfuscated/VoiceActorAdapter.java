/*
 * Shows a grid of voice actors with an extra first cell for the silent option "静音", so adapter
 * positions are offset by one from the voices list. selectedActor and selectionState decide how
 * each cell is drawn. applyPlaybackState switches a holder between the normal background and a
 * highlighted gradient border, with or without an animated playing icon. Clicks on the silent cell
 * go to a DispatchingClickListener, and clicks on actor cells go to a VoiceItemClickListener.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.common.VoiceBean;
import com.garlario.flash.utils.MusicUtils;

import java.util.ArrayList;

public final class VoiceActorAdapter extends RecyclerView.Adapter {
    public static final ArrayList sItems = new ArrayList();
    public final TaskWrapper callback;
    public final ArrayList voices;
    /**
     * The chosen actor's name, or "静音" when the silent cell is chosen; each VoiceBean's actor name
     * is compared to it with equals.
     */
    public String selectedActor;
    /**
     * Read together with selectedActor: 2 draws the matching actor as playing, and any other value
     * draws it as highlighted.
     */
    public int selectionState = 0;

    public VoiceActorAdapter(ArrayList voices, String actor, TaskWrapper callback) {
        int state = 0;
        this.voices = voices;
        this.callback = callback;
        this.selectedActor = actor;
        // The constructor only checks for the silent option. For any other preselected actor the
        // state stays 0, and binding still draws that actor highlighted.
        if ("静音".equals(actor)) {
            state = 1;
        }
        this.selectionState = state;
    }

    /**
     * Builds the highlight background: a two-colour border from the progress-node colours, a solid
     * dark fill, a 1 dp stroke and a 16 dp corner radius. At density 3.0 the stroke is 3 px and
     * the radius 48 px.
     */
    public static GradientBackground createNodeBackground(Context context) {
        Resources resources = context.getResources();
        int borderColor = resources.getColor(R.color.progress_node_border_start);
        int innerColor = resources.getColor(R.color.progress_node_border_end);
        int fillColor = Color.parseColor("#FF1B1B27");
        float strokeWidth = 1.0f * resources.getDisplayMetrics().density;
        // All eight entries get the same radius, so every corner is rounded equally whatever order
        // GradientBackground reads them in.
        float[] radii = new float[8];
        float radius = 16.0f * resources.getDisplayMetrics().density;
        radii[1] = radius;
        radii[0] = radius;
        radii[3] = radius;
        radii[2] = radius;
        radii[5] = radius;
        radii[4] = radius;
        radii[7] = radius;
        radii[6] = radius;
        return new GradientBackground(new int[]{borderColor, innerColor}, new int[]{fillColor, fillColor}, strokeWidth, radii, 1, 1);
    }

    // state: 0 = normal, 1 = selected, 2 = selected and playing
    public static void applyPlaybackState(VoiceActorHolder holder, int state) {
        // Values outside 0 to 2 return without touching the holder, which keeps whatever an
        // earlier binding drew.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    return;
                }
                holder.containerView.setBackgroundColor(Color.parseColor("#FF1B1B27"));
                GradientBackground background = createNodeBackground(holder.itemView.getContext());
                holder.containerView.setBackground(background);
                holder.indicatorView.setVisibility(View.VISIBLE);
                ImageView playIcon = holder.playIconView;
                playIcon.setImageResource(0);
                playIcon.setImageResource(R.drawable.avd_audio_playing);
                MusicUtils.startAnimation(playIcon);
                holder.nameView.setVisibility(View.GONE);
                return;
            }
            holder.containerView.setBackgroundColor(Color.parseColor("#FF1B1B27"));
            GradientBackground background = createNodeBackground(holder.itemView.getContext());
            holder.containerView.setBackground(background);
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.playIconView.setImageResource(R.drawable.ic_audio_play);
            holder.nameView.setVisibility(View.GONE);
            return;
        }
        // State 0 removes the highlight: resource background, indicator hidden and name shown,
        // which matters because a recycled holder may still look highlighted.
        holder.containerView.setBackgroundResource(R.drawable.bg_voice_actor_normal);
        holder.indicatorView.setVisibility(View.GONE);
        holder.nameView.setVisibility(View.VISIBLE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // One more than the voices list because of the leading silent cell; an empty list still
        // shows that one cell.
        return this.voices.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int index) {
        // Position 0 is type 0 and every other position type 1, although onCreateViewHolder
        // inflates the same layout for both.
        if (index == 0) {
            return 0;
        }
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        VoiceActorHolder voiceHolder = (VoiceActorHolder) holder;
        int dataIndex = 0;
        // The silent cell's highlight depends only on whether selectedActor is the silent name;
        // selectionState is not checked.
        if (index == 0) {
            voiceHolder.nameView.setVisibility(View.GONE);
            voiceHolder.placeholderView.setVisibility(View.VISIBLE);
            if ("静音".equals(this.selectedActor)) {
                voiceHolder.containerView.setBackgroundColor(Color.parseColor("#FF1B1B27"));
                voiceHolder.containerView.setBackground(createNodeBackground(voiceHolder.itemView.getContext()));
                voiceHolder.indicatorView.setVisibility(View.GONE);
                voiceHolder.placeholderView.setVisibility(View.VISIBLE);
            } else {
                voiceHolder.containerView.setBackgroundResource(R.drawable.bg_voice_actor_normal);
                voiceHolder.indicatorView.setVisibility(View.GONE);
                voiceHolder.placeholderView.setVisibility(View.VISIBLE);
            }
            voiceHolder.itemView.setOnClickListener(new DispatchingClickListener(this, 13));
            return;
        }
        // Actor cells show the name and hide the placeholder, the reverse of the silent cell.
        voiceHolder.nameView.setVisibility(View.VISIBLE);
        voiceHolder.placeholderView.setVisibility(View.GONE);
        // Skips the silent cell: adapter position 3, for example, reads voices.get(2).
        int voiceIndex = index - 1;
        String actor = ((VoiceBean) this.voices.get(voiceIndex)).getVoiceActor();
        String url = ((VoiceBean) this.voices.get(voiceIndex)).getVoiceUrl();
        String referenceText = ((VoiceBean) this.voices.get(voiceIndex)).getVoiceReferenceText();
        voiceHolder.nameView.setText(actor);
        // getVoiceActor must not return null here, because equals is called on it. For a matching
        // actor, state 2 gives 2 and state 0 or 1 gives 1; an actor that does not match stays 0.
        if (actor.equals(this.selectedActor) && this.selectionState == 1) {
            dataIndex = 1;
        } else if (actor.equals(this.selectedActor) && this.selectionState == 2) {
            dataIndex = 2;
        } else if (actor.equals(this.selectedActor)) {
            dataIndex = 1;
        }
        applyPlaybackState(voiceHolder, dataIndex);
        // The listener captures the actor, holder, adapter position, reference text and URL from
        // this binding.
        voiceHolder.itemView.setOnClickListener(new VoiceItemClickListener(this, actor, voiceHolder, index, referenceText, url));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one grid layout; all differences are applied only during binding.
        return new VoiceActorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_actor_grid, parent, false));
    }
}
