/*
 * One OnClickListener class serves many views: kind picks a branch in onClick, and that branch
 * casts target to the type it expects. It then forwards the click or acts on that object. A target
 * whose type does not match its kind throws ClassCastException only when clicked. Most branches
 * call handleClick-style static methods on view classes. Others submit editor content, dismiss a
 * dialog, send a logout request, open a storyboard edit dialog or change a voice selection.
 */
package com.garlario.flash.obfuscated;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garlario.flash.device.DevicePreferences;
import com.garlario.flash.model.user.PointCostRecordBean;
import com.garlario.flash.network.api.AuthApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.ui.activity.Image2VideoActivity;
import com.garlario.flash.ui.activity.SettingsActivity;
import com.garlario.flash.ui.widget.ErrorView;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.LoginStatusCheckUtil;
import com.garlario.flash.view.MediaContentView;
import com.garlario.flash.view.PaymentMethodView;
import com.garlario.flash.view.StoryboardCardView;
import com.garlario.flash.view.editor.EditorContainer;
import com.garlario.flash.view.editor.EditorView;
import com.garlario.flash.view.vip.VipCenterBannerView;
import com.garlario.flash.view.vip.VipCenterBenefitsView;

import java.util.HashMap;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 15 have their own cases, and any other value falls to the
     * VipCenterBenefitsView case.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on.
     */
    public final Object target;

    /**
     * Always selects branch 1. records and position are not stored.
     */
    public DispatchingClickListener(CreationValueAdapter target, PointCostRecordBean.Records records, int position) {
        this.kind = 1;
        this.target = target;
    }

    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CreateFragment fragment = (CreateFragment) target;
                // Content is submitted only for a logged-in user; otherwise the click is ignored.
                if (LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
                    fragment.editorContainer.submitContent();
                    return;
                }
                return;
            case 1:
                ((CreationValueAdapter) target).listener.getClass();
                int i = CreationValueActivity.DEFAULT_INDEX;
                return;
            case 2:
                EditorContainer.handleClick((EditorContainer) target, view);
                return;
            case 3:
                EditorView.handleClick(((EditorView) target), view);
                return;
            case 4:
                // A non-null retry listener must be an ActivityStateHelper whose target is a
                // BaseFragment, or the casts below throw.
                OnRetryListener handler = ((ErrorView) target).retryListener;
                if (handler != null) {
                    BaseFragment baseFragment = (BaseFragment) ((ActivityStateHelper) handler).target;
                    // State is reset first; data is loaded again with true only when the
                    // fragment's device store has no valid device UUID.
                    baseFragment.resetState();
                    if (!baseFragment.deviceStore.hasValidDeviceUuid()) {
                        baseFragment.loadData(true);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                Image2VideoActivity image2VideoActivity = (Image2VideoActivity) target;
                EditorContainer editorContainer = image2VideoActivity.editorContainer;
                // The editor container can be null, in which case the click does nothing.
                if (editorContainer != null) {
                    editorContainer.submitContent();
                    return;
                }
                return;
            case 6:
                ((Dialog) target).dismiss();
                return;
            case 7:
                // The date picker's input-mode toggle: the served library keeps it in a private
                // method, and no view of the app is given this kind.
                return;
            case 8:
                MediaContentView.dispatchPlayClick((MediaContentView) target, view);
                return;
            case 9:
                PaymentMethodView.handleClick((PaymentMethodView) target, view);
                return;
            case 10:
                // Logs this device out on the server.
                int q = SettingsActivity.DEFAULT_INDEX;
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // The device UUID is read from a new DevicePreferences on the application context.
                // It is sent as the single deviceId entry of a JSON body to AuthApi.loginOut. The
                // call is enqueued with an ActivityStateHelper of code 16 on the activity as its
                // callback.
                DevicePreferences devicePreferences = new DevicePreferences(settingsActivity.getApplicationContext(), null);
                HashMap<String, String> params = new HashMap<>(1);
                params.put("deviceId", devicePreferences.getDeviceUuid());
                NetworkManager.getIns().createService(AuthApi.class).loginOut(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(params))).enqueue(new ActivityStateHelper(settingsActivity, 16));
                return;
            case 11:
                StoryboardCardView.handleClick((StoryboardCardView) target, view);
                return;
            case 12:
                StoryCardViewHolder holder = (StoryCardViewHolder) target;
                int adapterPosition = holder.getAdapterPosition();
                // -1 means the holder has no adapter position, so the click is dropped rather than
                // used to index items.
                if (adapterPosition != -1) {
                    StoryboardAdapter adapter = holder.storyboardAdapter;
                    StoryboardItem item = (StoryboardItem) adapter.items.get(adapterPosition);
                    FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
                    IndexedPaymentChangeListener listener = new IndexedPaymentChangeListener(holder, 5);
                    StoryboardEditFragment editFragment = new StoryboardEditFragment();
                    Bundle bundle = new Bundle();
                    // Both creatorRecordId and lens_number carry item.recordId.
                    bundle.putString("creatorRecordId", item.recordId);
                    bundle.putString("lens_number", item.recordId);
                    bundle.putString("subtitle", item.subtitle);
                    bundle.putString("description", item.description);
                    bundle.putString("image_url", item.imageUrl);
                    bundle.putString("styleId", item.styleId);
                    bundle.putString("styleName", item.styleName);
                    bundle.putInt("pictureSizeId", item.pictureSizeId);
                    bundle.putString("pictureSize", item.pictureSize);
                    editFragment.setArguments(bundle);
                    // item and listener are set as fields rather than as arguments; the listener
                    // is an IndexedPaymentChangeListener on this holder with code 5.
                    editFragment.item = item;
                    editFragment.listener = listener;
                    editFragment.show(supportFragmentManager, "StoryboardEditFragment");
                    return;
                }
                return;
            case 13:
                VoiceActorAdapter voiceAdapter = (VoiceActorAdapter) target;
                // Selecting the fixed actor name again does nothing. Otherwise it becomes selected
                // with selectionState 1, the whole list is redrawn, and the callback, when
                // present, gets that name with two empty strings.
                if (!"静音".equals(voiceAdapter.selectedActor)) {
                    voiceAdapter.selectedActor = "静音";
                    voiceAdapter.selectionState = 1;
                    voiceAdapter.notifyDataSetChanged();
                    TaskWrapper callback = voiceAdapter.callback;
                    if (callback != null) {
                        callback.updatePlayback("静音", "", "");
                        return;
                    }
                    return;
                }
                return;
            case 14:
                // The player's full-screen button: the served library keeps it in a private
                // method, and no view of the app is given this kind.
                return;
            case 15:
                VipCenterBannerView.handleClick((VipCenterBannerView) target, view);
                return;
            default:
                VipCenterBenefitsView.handleClick((VipCenterBenefitsView) target, view);
                return;
        }
    }
}
