/*
 * Routes several unrelated callbacks through one object that carries a selector and two untyped
 * payloads, and each method casts them to the types it needs. invoke forwards an ExoPlayer
 * analytics event, picked by kind, to a listener. The app callbacks hand first and second to a
 * helper, end an animator, or act on the UI. appendRecords turns a page of inspiration records
 * into items and either replaces or extends a fragment's list and adapter. The payload types must
 * match the method that will be called, because nothing checks them before the casts.
 */
package com.garlario.flash.obfuscated;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.inspiration.InspirationCategoryBean;
import com.garlario.flash.model.inspiration.InspirationItem;
import com.garlario.flash.network.base.interceptor.ProcessingInterceptor;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.utils.UpdateDialogUtils;
import com.garlario.flash.utils.VipUtils;
import com.garlario.flash.view.MediaContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * One class serving many single-method callbacks. kind selects the branch when a method has
 * several, and the types of first and second depend on that branch. A mismatch fails with
 * ClassCastException. Two player callbacks whose body is private in the served ExoPlayer (the
 * track selector's track-info factory and the analytics collector's end-of-iteration event) are
 * not implemented here; the player uses its own.
 */
public final class CallbackDispatcher implements ListenerSet.Event, CancellationSignal.OnCancelListener, UpdateDialogUtils.OnUpdateDialogListener, MediaContentView.OnPlayButtonClickListener, NetRoomManager.ResultCallback, VipUtils.OnVipStatusListener {
    /**
     * In invoke, 0, 1 and 3 to 9 select a named event and every other value goes to
     * onVideoSizeChanged; the second constructor fixes it at 16.
     */
    public final int kind;
    /**
     * For invoke, first is the AnalyticsListener.EventTime and second the event's new value; for
     * the other callbacks they hold what the callback forwards or acts on, such as a String and a
     * CountDownLatch, a HomeFragment and its deferred action, or an adapter and an item.
     */
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Converts each InspirationCategoryBean.Records in list, in order, into an InspirationItem and
     * appends it to the ArrayList in first, then applies that whole list through the
     * DelegatingCallbacks in second. Every element must be a Records and first must already be an
     * ArrayList, or the casts fail. With an empty list nothing is appended, but the chosen branch
     * still runs.
     */
    public void appendRecords(List list) {
        ArrayList arrayList = (ArrayList) this.first;
        for (int i = 0; i < list.size(); i++) {
            // The use count is passed as text, so a count of 42 becomes "42".
            InspirationItem inspirationItem = new InspirationItem(((InspirationCategoryBean.Records) list.get(i)).getTemplateId(), ((InspirationCategoryBean.Records) list.get(i)).getDescription(), ((InspirationCategoryBean.Records) list.get(i)).getCoverUrl(), ((InspirationCategoryBean.Records) list.get(i)).getContentUrl(), String.valueOf(((InspirationCategoryBean.Records) list.get(i)).getUseCount()), ((InspirationCategoryBean.Records) list.get(i)).getPoints(), ((InspirationCategoryBean.Records) list.get(i)).getType(), ((InspirationCategoryBean.Records) list.get(i)).getName(), ((InspirationCategoryBean.Records) list.get(i)).getAuthor(), ((InspirationCategoryBean.Records) list.get(i)).getProfilePicture());
            arrayList.add(inspirationItem);
        }
        DelegatingCallbacks delegatingCallbacks = (DelegatingCallbacks) this.second;
        // Type 16 replaces the fragment's items and builds a fresh adapter; any other type treats
        // target as a FragmentHolder and appends to its fragment.
        switch (delegatingCallbacks.type) {
            case 16:
                InspirationFragmentFactory inspirationFragment = (InspirationFragmentFactory) delegatingCallbacks.target;
                // The fragment's own list gets the entries copied in, while the new adapter holds
                // the list from first itself, so after this branch they are two separate list
                // objects.
                inspirationFragment.items.clear();
                inspirationFragment.items.addAll(arrayList);
                InspirationAdapter inspirationAdapter = new InspirationAdapter();
                inspirationAdapter.videoEnabled = false;
                inspirationAdapter.items = arrayList;
                inspirationFragment.adapter = inspirationAdapter;
                // videoEnabled was just set false, so only a VideoPlayerHost parent changes it, to
                // true with a refresh; the other branch finds it already false and leaves it.
                if (inspirationFragment.getParentFragment() instanceof VideoPlayerHost) {
                    InspirationAdapter inspirationAdapter2 = inspirationFragment.adapter;
                    if (!inspirationAdapter2.videoEnabled) {
                        inspirationAdapter2.videoEnabled = true;
                        inspirationAdapter2.notifyDataSetChanged();
                    }
                } else {
                    InspirationAdapter inspirationAdapter3 = inspirationFragment.adapter;
                    if (inspirationAdapter3.videoEnabled) {
                        inspirationAdapter3.videoEnabled = false;
                        inspirationAdapter3.notifyDataSetChanged();
                    }
                }
                InspirationAdapter inspirationAdapter4 = inspirationFragment.adapter;
                // The listener is set before the adapter is attached, so play clicks can reach
                // this fragment through adapter.listener.fragment.
                inspirationAdapter4.listener = new AdapterListener(inspirationFragment);
                inspirationFragment.recyclerView.setAdapter(inspirationAdapter4);
                return;
            default:
                // Appending relies on an adapter already present on the fragment; that adapter is
                // repointed at the fragment's grown list and fully refreshed, so new records
                // follow the old ones.
                InspirationFragmentFactory inspirationFragment2 = ((FragmentHolder) delegatingCallbacks.target).fragment;
                inspirationFragment2.items.addAll(arrayList);
                InspirationAdapter inspirationAdapter5 = inspirationFragment2.adapter;
                inspirationAdapter5.items = inspirationFragment2.items;
                inspirationAdapter5.notifyDataSetChanged();
                return;
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Every listener passed in must be an AnalyticsListener, and each case casts second to the
        // type of the event it reports.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 0:
                analyticsListener.onAudioAttributesChanged((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second);
                return;
            case 1:
                analyticsListener.onPlaybackParametersChanged((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second);
                return;
            case 3:
                analyticsListener.onCues((AnalyticsListener.EventTime) this.first, (CueGroup) this.second);
                return;
            case 4:
                analyticsListener.onAvailableCommandsChanged((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second);
                return;
            case 5:
                analyticsListener.onTrackSelectionParametersChanged((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second);
                return;
            case 6:
                // Kinds 3 and 6 both report cues: 3 uses the CueGroup overload and 6 the List
                // overload.
                analyticsListener.onCues((AnalyticsListener.EventTime) this.first, (List) this.second);
                return;
            case 7:
                analyticsListener.onTracksChanged((AnalyticsListener.EventTime) this.first, (Tracks) this.second);
                return;
            case 8:
                analyticsListener.onDeviceInfoChanged((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second);
                return;
            case 9:
                analyticsListener.onMetadata((AnalyticsListener.EventTime) this.first, (Metadata) this.second);
                return;
            // Any unlisted kind lands here, so second must then be a VideoSize.
            default:
                analyticsListener.onVideoSizeChanged((AnalyticsListener.EventTime) this.first, (VideoSize) this.second);
                return;
        }
    }

    @Override
    public final void isNeedRefresh(boolean needRefresh) {
        // Passes the String in first, the CountDownLatch in second and the flag unchanged to
        // ProcessingInterceptor.updateCacheConfig.
        ProcessingInterceptor.updateCacheConfig((String) this.first, (CountDownLatch) this.second, needRefresh);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public void onCancel() {
        // A cancelled fragment transition ends its animator at once.
        ((Animator) this.first).end();
    }

    @Override // com.garlario.flash.utils.UpdateDialogUtils.OnUpdateDialogListener
    public void onButtonClick() {
        boolean z = HomeFragment.dataLoaded;
        // The toast, which says the new version's download is starting, is shown with the
        // HomeFragment's activity before the deferred action runs.
        Toast.makeText(((HomeFragment) this.first).getActivity(), "开始下载新版本...", Toast.LENGTH_SHORT).show();
        ((FragmentDeferredAction) this.second).run();
    }

    @Override // com.garlario.flash.view.MediaContentView.OnPlayButtonClickListener
    public void onPlayButtonClick(String str) {
        // Nothing happens unless the adapter has a listener; the listener's fragment shows the
        // messages and supplies the video host.
        AdapterListener adapterListener = ((InspirationAdapter) this.first).listener;
        if (adapterListener != null) {
            InspirationItem inspirationItem = (InspirationItem) this.second;
            boolean hasVideo = inspirationItem.hasVideo();
            InspirationFragmentFactory inspirationFragment = adapterListener.fragment;
            // An item with a video opens only under a VideoPlayerHost parent and is silently
            // ignored elsewhere; an item without one shows the missing-link message instead.
            if (hasVideo) {
                if (!(inspirationFragment.getParentFragment() instanceof VideoPlayerHost)) {
                    return;
                }
                VideoPlayerHost videoPlayerHost = (VideoPlayerHost) inspirationFragment.getParentFragment();
                String videoUrl = inspirationItem.getVideoUrl();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.parse(videoUrl), "video/*");
                    videoPlayerHost.startActivity(intent);
                    return;
                } catch (Exception e) {
                    videoPlayerHost.showMessage("播放视频失败: " + e.getMessage());
                    return;
                }
            }
            inspirationFragment.showMessage("无法播放视频：视频链接不存在");
        }
    }

    /**
     * Builds the play-button form with kind 16, the adapter in first and the clicked item in
     * second.
     */
    public CallbackDispatcher(InspirationAdapter inspirationAdapter, InspirationItem inspirationItem, int i) {
        this.kind = 16;
        this.first = inspirationAdapter;
        this.second = inspirationItem;
    }

    @Override // com.garlario.flash.utils.VipUtils.OnVipStatusListener
    public void onVipStatusChecked(boolean z) {
        // Forwards the boolean array in first, the activity in second and the check result to
        // VipUtils.handleVipCheckResult.
        VipUtils.handleVipCheckResult((boolean[]) this.first, (FragmentActivity) this.second, z);
    }
}
