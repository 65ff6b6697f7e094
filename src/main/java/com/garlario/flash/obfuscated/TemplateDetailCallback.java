/*
 * Retrofit callback for TemplateExplorerActivity with two roles chosen by mode. Mode 0 handles the
 * template detail reply. It reads fields from the body by key and fills the activity's share
 * fields. It binds and fills the text views and sizes the template container from an aspect ratio
 * in the intent. It then shows either a Glide-loaded cover image or a looping video, and finally
 * loads the author avatar. Any other mode opens the creation records screen on success and
 * dismisses the loading dialog on every outcome. Mode 0 ignores failures and unsuccessful replies,
 * so nothing on screen changes for them.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.garlario.flash.R;
import com.garlario.flash.constant.ServerSetting;
import com.garlario.flash.ui.activity.CreationRecordActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.widget.NoOperationVideoPlayer;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TemplateDetailCallback implements Callback {
    /**
     * 0 means the detail reply; any other value means the request whose success opens the records
     * screen.
     */
    public final int mode;
    public final TemplateExplorerActivity activity;

    public TemplateDetailCallback(TemplateExplorerActivity templateExplorerActivity, int mode) {
        this.mode = mode;
        this.activity = templateExplorerActivity;
    }

    private final void logFailure(Call call, Throwable t) {
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Retrofit calls onFailure instead of onResponse, so non-zero modes must dismiss the
        // loading dialog here as well. Otherwise it would stay up after a network error.
        switch (this.mode) {
            case 0:
                break;
            default:
                this.activity.loadingDialog.dismissLoading();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        TemplateExplorerActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // An unsuccessful reply skips the whole block, so no fields or views change.
                if (response.isSuccessful()) {
                    Object body = response.body();
                    int defaultIndex = TemplateExplorerActivity.DEFAULT_INDEX;
                    String receivedTitle = JsonParseUtil.getStringParamByKey(body, "name");
                    String receivedDescription = JsonParseUtil.getStringParamByKey(body, "description");
                    // The points value is kept in transitionDuration and later written into
                    // durationText.
                    activity.transitionDuration = JsonParseUtil.getIntParamByKey(body, "points");
                    activity.coverUrl = JsonParseUtil.getStringParamByKey(body, "coverUrl");
                    String str = activity.templateId;
                    // Share fields are set only when the activity already has a non-empty
                    // templateId.
                    if (str != null && !str.isEmpty()) {
                        String templateId = activity.templateId;
                        if (templateId == null || templateId.isEmpty()) {
                            View view = activity.shareButton;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            // The link is ServerSetting.apply's result for the base address with
                            // the id appended unencoded; an id of 42 gives a link ending in
                            // ?id=42.
                            String shareLink = ServerSetting.apply("http://203.0.113.10/web/index.html?id=").concat(templateId);
                            activity.description = shareLink;
                            // A null name falls back to a fixed default title, but an empty name
                            // is kept as is.
                            activity.category = receivedTitle != null ? receivedTitle : "AI创作模板";
                            // shareImageUrl is written only when a cover URL exists; otherwise it
                            // keeps its earlier value.
                            if (activity.coverUrl == null || activity.coverUrl.isEmpty()) {
                                activity.shareUrl = shareLink;
                                activity.shareTitle = activity.category;
                            } else {
                                activity.shareUrl = shareLink;
                                activity.shareTitle = activity.category;
                                activity.shareImageUrl = activity.coverUrl;
                            }
                            View view2 = activity.shareButton;
                            if (view2 != null) {
                                view2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // A null promptText is taken to mean that none of these views are bound yet,
                    // so all of them are looked up together, once.
                    if (activity.promptText == null) {
                        activity.promptText = (TextView) activity.findViewById(R.id.prompt_text_view);
                        TextView promptLabel = (TextView) activity.findViewById(R.id.prompt_label);
                        activity.priceText = (TextView) activity.findViewById(R.id.create_button_count);
                        activity.authorName = (TextView) activity.findViewById(R.id.subtitle_text);
                        activity.usageText = (TextView) activity.findViewById(R.id.author_text);
                    }
                    String author = JsonParseUtil.getStringParamByKey(body, "author");
                    // The author line is written only for a non-empty author; otherwise the view
                    // keeps its previous text.
                    if (activity.authorName != null && author != null && !author.isEmpty()) {
                        activity.authorName.setText("作者：".concat(author));
                    }
                    String templateType = JsonParseUtil.getStringParamByKey(body, "type");
                    // Only the exact type "image" counts as an image. Any other or missing type
                    // gets the video label joined with the template name.
                    boolean isImage = "image".equals(templateType);
                    String contentMetadata = null;
                    if (isImage) {
                        contentMetadata = "图生";
                    } else {
                        contentMetadata = ColorStringUtils.concat("视频 | ", receivedTitle);
                    }
                    if (activity.usageText != null && contentMetadata != null && !contentMetadata.isEmpty()) {
                        activity.usageText.setText(contentMetadata);
                    }
                    int useCount = JsonParseUtil.getIntParamByKey(body, "useCount");
                    String formattedUseCount = null;
                    // Counts of 10000 or more are shown in units of ten thousand with one decimal,
                    // so 12345 gives "1.2" plus the unit and 9999 stays "9999". This format uses
                    // the default locale, so the decimal separator can vary.
                    if (useCount >= 10000) {
                        formattedUseCount = String.format("%.1f万", Float.valueOf(((float) useCount) / 10000.0f));
                    } else {
                        formattedUseCount = String.valueOf(useCount);
                    }
                    if (activity.priceText != null && formattedUseCount != null && !formattedUseCount.isEmpty()) {
                        activity.priceText.setText(" " + formattedUseCount + "次");
                    }
                    if (activity.promptText != null) {
                        // A null or empty description shows a fixed placeholder instead.
                        if (receivedDescription == null || receivedDescription.isEmpty()) {
                            activity.promptText.setText("暂无提示词");
                        } else {
                            activity.promptText.setText(receivedDescription);
                        }
                    }
                    activity.durationText.setText("" + activity.transitionDuration);
                    Object data = response.body();
                    Intent intent = activity.getIntent();
                    String coverUrlJson = JsonParseUtil.getStringParamByKey(data, "coverUrl");
                    // The ratio comes from the launching intent and defaults to 0.74. A value of
                    // zero or less skips resizing.
                    float floatExtra = intent.getFloatExtra("image_aspect_ratio", 0.74f);
                    FrameLayout templateLayout = (FrameLayout) activity.findViewById(R.id.fl_template);
                    activity.videoContainer = templateLayout;
                    if (templateLayout != null && floatExtra > 0.0f) {
                        // If the container's params are not ConstraintLayout params, the cast
                        // fails. The exception is swallowed and the container keeps its size.
                        try {
                            ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) templateLayout.getLayoutParams();
                            if (constraintLayout != null) {
                                // Locale.US keeps a dot as the decimal point, so 0.74 becomes
                                // "0.74:1" in the format dimensionRatio expects, on any device
                                // locale.
                                constraintLayout.dimensionRatio = String.format(Locale.US, "%.2f:1", Float.valueOf(floatExtra));
                                activity.videoContainer.setLayoutParams(constraintLayout);
                                // The task is posted rather than run directly, so it runs after
                                // this method returns, once the new params have been queued.
                                activity.videoContainer.post(new DelayedActivityTask(activity, 1));
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The cover and avatar views are looked up only once; videoPlayer below is
                    // looked up again on every reply.
                    if (activity.coverImage == null) {
                        activity.coverImage = (ImageView) activity.findViewById(R.id.template_image_view);
                    }
                    activity.videoPlayer = (NoOperationVideoPlayer) activity.findViewById(R.id.guide_video_player);
                    if (activity.authorImage == null) {
                        activity.authorImage = (ImageView) activity.findViewById(R.id.user_avatar);
                    }
                    String fileType = JsonParseUtil.getStringParamByKey(data, "type");
                    // "image" shows the cover picture; every other type plays the video instead.
                    if ("image".equals(fileType)) {
                        if (activity.coverImage != null && coverUrlJson != null && !coverUrlJson.isEmpty()) {
                            // Every source variant is cached on disk, and the image is loaded at
                            // top priority without transformation. There is no placeholder, and
                            // error_image is shown on failure.
                            RequestOptions apply = new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).placeholder(null).error(R.drawable.error_image);
                            Glide.with(activity).load(coverUrlJson).apply(apply).listener(new GlideLoadListener(activity, 1)).into(activity.coverImage);
                            // The delayed task is scheduled 500 ms after the Glide request starts,
                            // whether or not the image has loaded by then.
                            new Handler().postDelayed(new DelayedActivityTask(activity, 2), 500);
                        } else {
                            // With no cover view or URL there is nothing to wait for, so the
                            // postponed enter transition is started immediately.
                            activity.startPostponedEnterTransition();
                        }
                    } else {
                        // videoPlayer is used without a null check, so the layout must contain
                        // guide_video_player for non-image types.
                        activity.videoPlayer.setVisibility(View.VISIBLE);
                        // Plays contentUrl on a loop while caching it. Auto-rotation, landscape
                        // lock, touch widgets, the fullscreen animation and the fullscreen lock
                        // are all turned off. Playback events go to an ActivityEventAdapter with
                        // mode 2.
                        new VideoPlayerBuilder().setUrl(JsonParseUtil.getStringParamByKey(data, "contentUrl")).setCacheWithPlay(true).setLooping(true).setRotateViewAuto(false).setLockLand(false).setIsTouchWiget(false).setShowFullAnimation(false).setNeedLockFull(false).setVideoAllCallBack(new ActivityEventAdapter(activity, 2)).build(activity.videoPlayer);
                        // The show type is set through a static GSYVideoType setter before
                        // playback starts.
                        GSYVideoType.setShowType(-4);
                        activity.videoPlayer.startPlayLogic();
                    }
                    String authorUrl = JsonParseUtil.getStringParamByKey(data, "profilePicture");
                    if (activity.authorImage != null && authorUrl != null && !authorUrl.isEmpty()) {
                        // default_avatar is used both while the avatar loads and if loading fails.
                        Glide.with(activity).load(authorUrl).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(activity.authorImage);
                    }
                    break;
                }
                break;
            default:
                // Only a successful reply opens the records screen, at tab 0 with category -1. The
                // loading dialog is dismissed either way.
                if (response.isSuccessful()) {
                    Intent intent2 = new Intent(activity.getBaseContext(), (Class<?>) CreationRecordActivity.class);
                    intent2.putExtra("initial_tab", 0);
                    intent2.putExtra("initial_category", -1);
                    activity.startActivity(intent2);
                }
                activity.loadingDialog.dismissLoading();
                break;
        }
    }

}
