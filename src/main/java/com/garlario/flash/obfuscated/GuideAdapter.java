/*
 * RecyclerView adapter for the guide screen. Each item inflates a card and shows the model's
 * description, clamped to three lines with an ellipsis. It configures a GSY player for the model's
 * video URL, with a Glide-loaded thumbnail, a per-position play tag and callbacks back into this
 * adapter. The title is the description's first line, so "A\nB" gives "A". playingPosition marks
 * the one item that keeps its playback state. activity and items must be set before the adapter is
 * attached.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.garlario.flash.R;
import com.garlario.flash.model.GuideModel;
import com.garlario.flash.ui.activity.GuideActivity;
import com.garlario.flash.widget.CustomGSYVideoPlayer;

import java.util.ArrayList;

/**
 * 引导页面Adapter
 * 支持Glide加载视频缩略图和播放功能
 */
public final class GuideAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the inflater, the Glide context and the context for each thumbnail view.
     */
    public GuideActivity activity;
    /**
     * GuideModel entries, one per card, read by position on bind.
     */
    public ArrayList items;

    // 记录正在播放的位置，用于暂停其他视频
    public int playingPosition;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.guide_item_card, parent, false);
        return new GuideViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuideViewHolder vh = (GuideViewHolder) holder;
        GuideModel model = (GuideModel) items.get(position);
        int videoPosition = position;

        // 设置描述文字
        vh.descriptionText.setText(model.getDescription());
        // 初始状态限制在3行内
        vh.descriptionText.setMaxLines(3);
        vh.descriptionText.setEllipsize(TextUtils.TruncateAt.END);

        // 配置GSY视频播放器
        CustomGSYVideoPlayer videoPlayer = vh.videoPlayer;
        // A recycled holder may still be playing another position's video, so it is released
        // first.
        videoPlayer.release();
        // setShowType is static, so this value applies to every GSY player, not only this one.
        GSYVideoType.setShowType(0);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);

        // 隐藏返回按钮
        if (videoPlayer.getBackButton() != null) {
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }

        // 使用Glide加载视频封面作为缩略图
        ImageView thumbImageView = new ImageView(activity);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RequestOptions options = new RequestOptions()
                .placeholder(com.garlario.flash.R.drawable.placeholder_image)
                .error(com.garlario.flash.R.drawable.placeholder_image);

        // 使用Glide加载并获取视频第一帧作为封面
        Glide.with((Context) activity)
                .load(model.getVideoUrl())
                .apply(options)
                .into(thumbImageView);

        // 配置视频播放参数
        new VideoPlayerBuilder()
                .setIsTouchWiget(true)
                .setUrl(model.getVideoUrl())
                .setVideoTitle(model.getDescription() != null ?
                        (model.getDescription().contains("\n") ?
                                model.getDescription().split("\n")[0] :
                                model.getDescription()) : null)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setThumbImageView(thumbImageView)
                .setPlayTag("guide_video_" + videoPosition)
                .setPlayPosition(videoPosition)
                .setVideoAllCallBack(new ThumbVisibilityCallback(
                        this, vh, videoPosition))
                .build(videoPlayer);

        // 配置全屏按钮点击事件
        if (videoPlayer.getFullscreenButton() != null) {
            // The click is handled by a CheckboxClickListener that holds this adapter, the model
            // and the position.
            videoPlayer.getFullscreenButton().setOnClickListener(
                    new CheckboxClickListener(
                            this, model, videoPosition));
        }

        // 如果不是正在播放的位置，重置视频
        if (videoPosition != playingPosition) {
            // Only the recorded playing position keeps its state; with playingPosition 2, binding
            // position 0 resets its player.
            videoPlayer.onVideoReset();
        }
    }

    @Override
    public final int getItemCount() {
        // items must be non-null whenever the RecyclerView asks for a count.
        return items.size();
    }
}
