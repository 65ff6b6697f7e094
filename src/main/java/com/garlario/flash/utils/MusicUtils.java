/*
 * Static helpers for the music picker UI: loading a cover with rounded corners through Glide,
 * starting an animated drawable and opening MusicPickerDialog. One selection listener is kept in a
 * static field set through setOnMusicSelectedListener. showMusicDialog copies that listener into
 * each new dialog, so it has to be set before the dialog is opened.
 */
package com.garlario.flash.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garlario.flash.R;
import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.obfuscated.MusicPickerDialog;

/**
 * 音乐工具类
 *  
 */
public class MusicUtils {
    private static final String TAG = "MusicUtils";
    
    // 音乐选择监听器
    private static OnMusicSelectedListener musicSelectedListener;
    // 禁用音乐标识
    public static final String DISABLE_MUSIC_TAG = "disable_music";

    /**
     * 加载圆角封面图片
     * @param context  上下文
     * @param imageView  需要加载图片封面的ImageView
     * @param imgUrl  图片链接
     */
    public static void loadCoverImage(Context context, ImageView imageView, String imgUrl) {

        // 圆角半径：10dp 转换为 px
        int cornerRadius = (int) (context.getResources().getDisplayMetrics().density * 10.0f);
        
        try {
            // Radius example: at density 3.0, 10 × 3.0 gives 30 px, and the int cast truncates, so
            // density 1.25 gives 12. Glide shows the placeholder while loading and the error image
            // on failure. Exceptions thrown while building the request are swallowed.
            Glide.with(context)
                    .load(imgUrl)
                    .centerCrop()
                    .transform(new RoundedCorners(cornerRadius))
                    .placeholder(R.drawable.placeholder_image) // 占位图
                    .error(R.drawable.error_image)       // 加载失败时显示的图片
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    // 启动动画
    public static void startAnimation(ImageView imageView) {
        // 如果 Drawable 支持动画则启动
        Drawable gifDrawable = imageView.getDrawable();
        // Only drawables implementing Animatable are started; a still image or a null drawable
        // fails the instanceof check and is ignored.
        if (gifDrawable instanceof Animatable) {
            ((Animatable) gifDrawable).start();
        }
    }

    /**
     * 显示音乐 Dialog
     * @param context 上下文
     */
    public static void showMusicDialog(FragmentActivity context) {
        try {
            MusicPickerDialog musicDialog = new MusicPickerDialog();
            // 设置音乐选择监听器
            if (musicSelectedListener != null) {
                // Copied only when non-null, so with no listener set the dialog keeps whatever
                // value its own field already has.
                musicDialog.onMusicSelectedListener = musicSelectedListener;
            }
            // 展示音乐 Dialog
            musicDialog.show(context.getSupportFragmentManager(), "MusicDialog");
        } catch (Exception e) {
        }
    }

    /**
     * 设置音乐选择监听器
     * @param listener 监听器
     */
    public static void setOnMusicSelectedListener(OnMusicSelectedListener listener) {
        // Replaces any earlier listener. The static field keeps this listener, and anything it
        // captures, reachable until it is replaced or set to null.
        musicSelectedListener = listener;
    }
    
    /**
     * 获取当前设置的音乐选择监听器
     * @return 音乐选择监听器
     */
    public static OnMusicSelectedListener getMusicSelectedListener() {
        // Returns the same shared instance that showMusicDialog passes to new dialogs, or null if
        // none has been set.
        return musicSelectedListener;
    }

    /**
     * 音乐选择监听器
     */
    public interface OnMusicSelectedListener {
        /**
         * 当用户选择音乐时的回调
         * @param bgm 选择的音乐
         * @param isDisableMusic 是否禁用音乐
         */
        void onMusicSelected(BgmBean bgm, boolean isDisableMusic);
    }

}
