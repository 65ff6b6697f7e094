/*
 * Handles clicks on the storyboard rendering screen, one mode per control: voice-actor picker,
 * subtitle on/off sheet, font picker, background-music picker and the final compose request. The
 * first two build a BottomSheetDialog from a layout, wire its close and confirm buttons to helper
 * listeners, and pass it through the activity's setupBottomSheet before showing it. The
 * voice-actor sheet asks for local data and for a network list keyed by the same host. The submit
 * path turns the activity's selections into a parameter map and posts it to the video compose API.
 */
package com.garlario.flash.obfuscated;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garlario.flash.R;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.common.FontBean;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.ActivityDataCallback;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.utils.ImageUtils;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 分镜视频合成页面点击监听器
 */
public final class StoryboardClickListener implements View.OnClickListener {
    /** 操作模式：0=配音员选择 1=字幕选项 2=字体选择 3=选择背景音乐 其他=提交合成请求 */
    public final int mode;
    /** 关联的StoryboardRenderActivity实例 */
    public final StoryboardRenderActivity activity;

    /**
     * 构造函数
     *
     * @param activity StoryboardRenderActivity实例
     * @param mode     操作模式：0=配音员选择 1=字幕选项 2=字体选择 3=选择背景音乐 其他=提交合成请求
     */
    public StoryboardClickListener(StoryboardRenderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StoryboardRenderActivity activity;
        int spanCount;

        switch (mode) {
            // 配音员选择
            case 0:
                StoryboardRenderActivity activity2 = this.activity;
                BottomSheetDialog dialog = new BottomSheetDialog(activity2, R.style.OptimizedBottomSheetDialog);
                // 加载配音员选择对话框布局
                View dialogView = LayoutInflater.from(activity2).inflate(R.layout.storyboard_render_voice_actor_dialog, null);

                // 关闭底部抽屉
                dialogView.findViewById(R.id.iv_close_container).setOnClickListener(new BottomSheetDismissListener(dialog, 1));
                // 确认选中配音员并更新页面显示
                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new CheckboxClickListener(10, activity2, dialog));

                final RecyclerView rvVoiceActors = dialogView.findViewById(R.id.rv_voice_actors);
                // A one-slot array lets callbacks created before the adapter exists reach it
                // later; the slot is filled before either data request starts.
                final VoiceActorAdapter[] adapterRef = new VoiceActorAdapter[1];

                // 当前选中的配音员名称
                String currentSelectedVoiceActor = activity2.voiceActor;
                // Built before the adapter and given adapterRef, which is still empty at this
                // point and only filled after the adapter is created.
                TaskWrapper callback = new TaskWrapper(5, activity2, adapterRef);

                ArrayList voiceActorList = VoiceActorAdapter.sItems;
                // 可用屏幕宽度，用于计算最适合的列数
                int availableWidth = activity2.getResources().getDisplayMetrics().widthPixels - ImageUtils.dpToPx(32.0f);
                // 屏幕宽度不足时自动减少列数，最小3列，最大5列
                int minColumnThreshold = ImageUtils.dpToPx(360.0f);
                if (availableWidth < minColumnThreshold) {
                    // 宽度小于360dp，最小列宽+间距
                    int minWidthPerColumn = ImageUtils.dpToPx(8.5f) * 2 + ImageUtils.dpToPx(60.0f);
                    // Below the 360 dp threshold the quotient is at most 4, so only the lower
                    // clamp matters. For example, about 320 dp of usable width divided by about 77
                    // dp per column gives 4, while 200 dp gives 2, which is raised to 3.
                    spanCount = Math.min(Math.max(3, availableWidth / minWidthPerColumn), 5);
                } else {
                    // 标准列数
                    spanCount = 5;
                }
                rvVoiceActors.setLayoutManager(new GridLayoutManager(activity2, spanCount));
                // 未选择配音员时默认静音
                if (currentSelectedVoiceActor == null || currentSelectedVoiceActor.isEmpty()) {
                    currentSelectedVoiceActor = "静音";
                }
                VoiceActorAdapter adapter = new VoiceActorAdapter(voiceActorList, currentSelectedVoiceActor, callback
                );
                // 初始化状态
                if (!"静音".equals(currentSelectedVoiceActor)) {
                    // Any real voice actor starts the adapter in selection state 1; the mute entry
                    // keeps the adapter's default state.
                    adapter.selectionState = 1;
                }

                // 设置RecyclerView
                rvVoiceActors.setAdapter(adapter);

                // 按屏幕高度的一半限制配音员列表高度
                int maxViewportHeight = activity2.getResources().getDisplayMetrics().heightPixels / 2;
                // Deferred through post, so the clamp runs after this click handler returns and
                // the dialog's content has been set and shown.
                rvVoiceActors.post(new RecyclerHeightClamp(rvVoiceActors, maxViewportHeight, 1));

                // 保存引用以便回调时更新
                adapterRef[0] = adapter;

                // This call is used first only to read its URL; the host part becomes the key
                // shared by the local-data lookup and the network callback.
                Call call = NetworkManager.getIns().createService(CommonDataApi.class).getVoiceList();

                String host =
                        StringUtils.substringHost(call.request().url().toString());
                // Local data for this host is requested before the network call is enqueued, and
                // both report through the same adapterRef.
                NetRoomManager.getInstance().fetchLocalData(host, new ActivityDataCallback(activity2, adapterRef));

                Callback networkCallback = new TaskWrapper(host, 6, adapterRef, false);
                // Retrofit's enqueue runs the request asynchronously, so the sheet is shown
                // without waiting for the voice list.
                call.enqueue(networkCallback);

                // 设置BottomSheet
                dialog.setContentView(dialogView);
                // 设置 BottomSheet 属性
                activity2.setupBottomSheet(dialog);
                // 显示配音员选择对话框
                dialog.show();
                break;

            // 字幕选项
            case 1:
                final StoryboardRenderActivity activity3 = this.activity;

                // 字体设置容器
                View fontContainer = this.activity.findViewById(R.id.subtitle_font_container);
                // 配音员设置容器
                View voiceActorContainer = this.activity.findViewById(R.id.voice_actor_container);
                // 背景音乐设置容器
                View bgmContainer = this.activity.findViewById(R.id.background_music_container);

                // 当前字幕开关状态
                boolean originalSubtitleOption = activity3.subtitleEnabled;

                // 创建字幕设置应用器
                final SubtitleSettingsApplier subtitleApplier = new SubtitleSettingsApplier(
                        activity3, fontContainer, voiceActorContainer, bgmContainer);

                final BottomSheetDialog subtitleDialog = new BottomSheetDialog(activity3, R.style.OptimizedBottomSheetDialog);
                // 加载字幕对话框布局
                View subtitleDialogView = LayoutInflater.from(activity3).inflate(R.layout.storyboard_render_subtitle_dialog, null);

                // 关闭底部抽屉
                subtitleDialogView.findViewById(R.id.iv_close_container).setOnClickListener(new BottomSheetDismissListener(subtitleDialog, 2));

                // 获取选项视图引用
                View yesOptionContainer = subtitleDialogView.findViewById(R.id.option_yes);
                View noOptionContainer = subtitleDialogView.findViewById(R.id.option_no);
                // 确认勾选图标
                ImageView ivYesCheckbox = subtitleDialogView.findViewById(R.id.iv_yes_confirm);
                ImageView ivNoCheckbox = subtitleDialogView.findViewById(R.id.iv_no_confirm);

                // 单元素数组，用于在点击事件中修改字幕状态
                boolean[] subtitleStateArray = new boolean[]{originalSubtitleOption};

                // 初始化UI状态
                ClickIdResolver.updateCheckIcons(ivYesCheckbox, ivNoCheckbox, originalSubtitleOption);
                // Only the font and voice-actor containers follow the current subtitle state here;
                // the background-music container is handed only to the applier.
                ClickIdResolver.updateContainer(fontContainer, originalSubtitleOption);
                ClickIdResolver.updateContainer(voiceActorContainer, originalSubtitleOption);

                // 允许用户选择字幕选项
                yesOptionContainer.setOnClickListener(new OptionClickListener(subtitleStateArray, ivYesCheckbox, ivNoCheckbox, 0));
                // Both option listeners share subtitleStateArray and the two check icons, and
                // differ only in their last argument: 0 for the yes row and 1 for the no row.
                noOptionContainer.setOnClickListener(new OptionClickListener(subtitleStateArray, ivYesCheckbox, ivNoCheckbox, 1));

                // 确认字幕选项
                subtitleDialogView.findViewById(R.id.btn_confirm).setOnClickListener(new SubtitleConfirmListener(subtitleApplier, subtitleStateArray, subtitleDialog, 2));

                // 设置BottomSheet
                subtitleDialog.setContentView(subtitleDialogView);
                // 设置 BottomSheet 属性
                activity3.setupBottomSheet(subtitleDialog);
                // 显示字幕选择对话框
                subtitleDialog.show();
                break;

            // 字体选择
            case 2:
                // With no font items there is nothing to pick, so a toast is shown and the picker
                // is not opened.
                if (this.activity.fontItems.isEmpty()) {
                    Metrics.showToast("字体资源下发失败，请退出当前页面再次尝试");
                    break;
                }
                try {
                    StoryboardRenderActivity activity4 = this.activity;

                    // 当前选中的字幕字体
                    String currentSubtitleFont = activity4.subtitleFont;

                    // The same MusicSelectionListener type used for background music is passed to
                    // the font picker as its listener.
                    MusicSelectionListener musicChangeListener = new MusicSelectionListener(activity4);

                    // 创建并显示字体选择器
                    Dialog fontDialog = FontPickerDialog.create(
                            activity4, activity4.fontItems, currentSubtitleFont, musicChangeListener
                    );

                    // 设置BottomSheet属性
                    activity4.setupBottomSheet((BottomSheetDialog) fontDialog);
                    // Any exception from creating, preparing or showing the picker, including the
                    // BottomSheetDialog cast above, is caught below and reported with a toast.
                    fontDialog.show();

                } catch (Exception e) {
                    Toast.makeText(this.activity, "打开字体选择器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;

            // 选择背景音乐
            case 3:
                activity = this.activity;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                // A new picker is created on each click and shown as a fragment under the tag
                // MusicBottomSheetDialog; the choice is reported back through
                // MusicSelectionListener.
                MusicPickerDialog bottomSheetDialog = new MusicPickerDialog();
                bottomSheetDialog.selectionListener = new MusicSelectionListener(activity);
                bottomSheetDialog.show(supportFragmentManager, "MusicBottomSheetDialog");

                break;

            // 提交合成请求
            default:
                // Until fontListLoaded is set, only a toast is shown; no loading dialog opens and
                // no request is sent.
                if (!this.activity.fontListLoaded) {
                    Metrics.showToast("分镜数据生成中，请稍后重试");
                    return;
                }

                this.activity.loadingDialog.showLoading();
                // The map always carries the record id and isCaptions. The three bgm fields are
                // added only when a track was chosen, and the voice and font fields only when
                // subtitles are enabled.
                HashMap<String, Object> params = new HashMap<>();
                params.put("creatorRecordId", this.activity.recordId);
                if (this.activity.selectedBgm != null) {
                    params.put("bgmUrl", this.activity.selectedBgm.getBgmUrl());
                    params.put("bgmName", this.activity.selectedBgm.getBgmName());
                    params.put("bgmCover", this.activity.selectedBgm.getBgmCover());
                }
                // Captions are sent as the integer 1 or 0, not as a boolean.
                params.put("isCaptions", this.activity.subtitleEnabled ? 1 : 0);
                if (this.activity.subtitleEnabled) {
                    // Choosing mute sends captions without voiceUrl, voiceReferenceText or
                    // voiceActor.
                    if (!TextUtils.equals(this.activity.voiceActor, "静音")) {
                        params.put("voiceUrl", this.activity.voiceId);
                        params.put("voiceReferenceText", this.activity.fontId);
                        params.put("voiceActor", this.activity.voiceActor);
                    }
                    for (FontBean font : (List<FontBean>) this.activity.fontList) {
                        // Matching uses contains, so every font whose Chinese name contains the
                        // chosen name overwrites font in turn. The last match in fontList wins,
                        // and no match leaves font out.
                        if (font.getFontCNName().contains(this.activity.subtitleFont)) {
                            params.put("font", font.getFontENName());
                        }
                    }
                }

                // The parameter map is serialized to JSON and wrapped in a request body for
                // compositeVideo.
                Call createSuccinctSettingsRequest =
                        NetworkManager.getIns().createService(AIDataApi.class).compositeVideo(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(params)));

                Callback listener1 = new ActivityStateHelper(this.activity, 21);

                // The loading dialog opened above is not dismissed in this method; the response
                // goes to the ActivityStateHelper created with mode 21.
                createSuccinctSettingsRequest.enqueue(listener1);

                break;
        }
    }
}
