/*
 * A FrameLayout that shows one image loaded with Glide plus a play button that is visible only
 * when the media type is video, compared case-insensitively. setMediaContent stores the image URL
 * and type, starts a load when the URL is non-empty and sets the button's visibility; setVideoUrl
 * supplies the address the button reports. A button tap goes through dispatchPlayClick, which
 * calls the registered listener only when a listener exists, the type is video and a video URL is
 * present.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garlario.flash.R;

public class MediaContentView extends FrameLayout {
    
    private ImageView imageContent;
    private ImageView playButton;
    private String imageUrl;
    /**
     * Defaults to image, so before setMediaContent a tap never reaches the listener.
     */
    private String mediaType = "image";
    private String videoUrl;
    private OnPlayButtonClickListener playButtonClickListener;
    
    /**
     * Receives the stored video URL, never an empty or null one, because dispatchPlayClick checks
     * hasVideo first.
     */
    public interface OnPlayButtonClickListener {
        void onPlayButtonClick(String videoUrl);
    }
    
    public MediaContentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MediaContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        // Empty strings keep the getters from returning null before any setter runs, and make
        // hasVideo false.
        imageUrl = "";
        videoUrl = "";
        // With attachToRoot true the layout's children join this view, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.view_media_content, this, true);

        imageContent = findViewById(R.id.imageContent);
        playButton = findViewById(R.id.playButton);

        // 禁用剪切
        setClipToOutline(false);
        imageContent.setClipToOutline(false);
        
        // 设置播放按钮点击事件
        playButton.setOnClickListener(v -> dispatchPlayClick(this, v));
    }

    /**
     * All three checks must pass: with type "VIDEO" and videoUrl "", hasVideo is false and no
     * callback fires.
     */
    public static void dispatchPlayClick(MediaContentView view, View v) {
        if (view.playButtonClickListener != null && "video".equalsIgnoreCase(view.mediaType) && view.hasVideo()) {
            view.playButtonClickListener.onPlayButtonClick(view.videoUrl);
        }
    }
    
    /**
     * A null or empty image URL starts no load, so the image view keeps whatever it showed before;
     * a null media type hides the button, since equalsIgnoreCase(null) is false.
     */
    public void setMediaContent(String imageUrl, String mediaType) {
        this.imageUrl = imageUrl;
        this.mediaType = mediaType;

        if (imageUrl != null && !imageUrl.isEmpty()) {
            // 使用优化的Glide配置，确保图片完整显示
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存原始和处理后的图片
                    .priority(Priority.HIGH) // 设置高优先级加载
                    .placeholder(R.drawable.placeholder_image) // 添加占位图
                    .error(R.drawable.error_image) // 添加错误图片
                    .dontTransform() // 不进行变换，保持原始尺寸比例
                    .centerInside(); // 使用centerInside缩放类型，确保图片完整显示

            // Glide ties the request to the context's lifecycle, and loading into the same
            // ImageView cancels any earlier request for it.
            Glide.with(getContext())
                    .load(imageUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false; // 返回false让Glide继续处理错误
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false; // 返回false让Glide继续处理加载完成
                        }
                    })
                    .into(imageContent);
        }

        // 根据媒体类型显示或隐藏播放按钮
        if ("video".equalsIgnoreCase(mediaType)) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button from layout, not just from sight.
            playButton.setVisibility(View.GONE);
        }
    }
    
    public void setOnPlayButtonClickListener(OnPlayButtonClickListener listener) {
        this.playButtonClickListener = listener;
    }
    
    public void setVideoUrl(String videoUrl) {
        // Button visibility is unchanged here; only setMediaContent shows or hides it.
        this.videoUrl = videoUrl;
    }
    
    public String getVideoUrl() {
        return videoUrl;
    }
    
    public boolean hasVideo() {
        return videoUrl != null && !videoUrl.isEmpty();
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getMediaType() {
        return mediaType;
    }
    
    public boolean isVideo() {
        // Same case-insensitive test that setMediaContent uses for the button's visibility.
        return "video".equalsIgnoreCase(mediaType);
    }
    
    public ImageView getImageView() {
        return imageContent;
    }
}
