/*
 * Loads images with Glide and shows them in a full-screen preview dialog. The loadRoundedImage
 * overloads and getRoundedCornerOptions build the same center-crop plus rounded-corner transform
 * from a dp radius. Every showImagePreview variant checks its arguments and then funnels into
 * showFullScreenImage. That method refuses http(s) URLs when offline and builds a black
 * full-screen Dialog holding a pinch-zoom image view and a close button in a hand-laid-out
 * container. It reports any failure with a toast.
 */
package com.garlario.flash.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlario.flash.R;
import com.garlario.flash.view.CustomPinchImageView;

public class ImageUtils {
    
    private static final String TAG = "ImageUtils";
    
    public static RequestOptions getRoundedCornerOptions(int cornerRadius) {
        // The radius comes in dp and is converted with the system density; CenterCrop runs before
        // RoundedCorners, so the corners are cut on the already-cropped bitmap.
        int cornerPx = dpToPx(cornerRadius);
        return new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(cornerPx)
                );
    }
    
    /**
     * 检查网络是否可用
     */
    private static boolean isNetworkAvailable(Context context) {
        // No context, no connectivity service or no active network counts as offline.
        return context != null && NetWorkUtil.checkNetwork(context);
    }
    
    /**
     * 显示完整屏幕尺寸的图片，支持双指缩放
     */
    private static void showFullScreenImage(Context context, Object imageSource, ImageView anchorView) {
        if (context == null || imageSource == null) return;
        
        // 对于字符串URL，检查网络可用性
        if (imageSource instanceof String) {
            String url = (String) imageSource;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (!isNetworkAvailable(context)) {
                    Toast.makeText(context, "网络连接不可用，无法加载网络图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        
        try {
            // 创建全屏Dialog
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The black background and FLAG_FULLSCREEN let the preview cover the whole screen,
            // including the status bar area.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            
            // 创建自定义的图片查看器视图
            CustomPinchImageView imageView = new CustomPinchImageView(context);
            imageView.setLayoutParams(params);
            imageView.setParentDialog(dialog);
            
            // 将图片源加载到ImageView中
            if (imageSource instanceof String) {
                // Glide gets the source by its runtime type: String for URLs and paths, Uri for
                // Uris, Integer for a drawable resource id; any other type loads nothing into the
                // viewer.
                Glide.with(context)
                    .load((String) imageSource)
                    .into(imageView);
            } else if (imageSource instanceof Uri) {
                Glide.with(context)
                    .load((Uri) imageSource)
                    .into(imageView);
            } else if (imageSource instanceof Integer) {
                Glide.with(context)
                    .load((Integer) imageSource)
                    .into(imageView);
            }
            
            // 创建关闭按钮
            ImageView closeButton = new ImageView(context);
            // The button is 60dp square with 12dp padding on every side, leaving a 36dp area for
            // the icon.
            ViewGroup.LayoutParams closeButtonParams = new ViewGroup.LayoutParams(dpToPx(60), dpToPx(60));
            closeButton.setLayoutParams(closeButtonParams);
            closeButton.setImageResource(R.drawable.ic_cancel_alt);
            closeButton.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
            // Tapping the close button is the explicit way to dismiss the dialog.
            closeButton.setOnClickListener(v -> dialog.dismiss());
            
            // 使用自定义ViewGroup作为容器，这样可以重叠布局
            ViewGroup container = new ViewGroup(context) {
                // Both children are placed by hand: the image fills the container, and the close
                // button sits 16dp in from the top-left, sized by its layout-params width. At
                // density 2.0, 16dp is 32px and 60dp is 120px, so the button spans 32..152px on
                // both axes.
                @Override
                public void onLayout(boolean changed, int l, int t, int r, int b) {
                    // 布局图片视图
                    imageView.layout(0, 0, getWidth(), getHeight());
                    
                    // 定位关闭按钮到左上角
                    int buttonWidth = closeButton.getLayoutParams().width;
                    closeButton.layout(dpToPx(16), dpToPx(16), 
                                      dpToPx(16) + buttonWidth, dpToPx(16) + buttonWidth);
                }
            };
            container.setLayoutParams(params);
            // The order of addView sets drawing order: the close button, added second, is drawn
            // over the image.
            container.addView(imageView);
            container.addView(closeButton);
            
            dialog.setContentView(container);
            
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or showing the dialog ends in a toast with its message
            // instead of propagating to the caller.
            Toast.makeText(context, "图片预览失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 显示图片预览功能
     * @param context 上下文
     * @param imageUri 要预览的图片Uri
     */
    public static void showImagePreview(Context context, Uri imageUri) {
        if (context == null || imageUri == null) return;
        
        showFullScreenImage(context, imageUri, null);
    }
    
    /**
     * 显示图片预览功能，支持从路径加载图片
     * @param context 上下文
     * @param imagePath 图片路径或URL
     */
    public static void showImagePreviewFromPath(Context context, String imagePath) {
        // A null or empty path returns silently.
        if (context == null || imagePath == null || imagePath.isEmpty()) return;
        
        showFullScreenImage(context, imagePath, null);
    }
    
    /**
     * 显示图片预览功能，从源图片视图打开全屏预览
     * @param context 上下文
     * @param sourceImageView 源图片视图
     * @param imagePath 图片路径或URL
     */
    public static void showImagePreviewWithTransition(Context context, ImageView sourceImageView, String imagePath) {
        // Any null argument or empty path returns without showing anything.
        if (context == null || sourceImageView == null || imagePath == null || imagePath.isEmpty()) return;
        
        showFullScreenImage(context, imagePath, sourceImageView);
    }
    
    /**
     * 测试图片预览功能
     * @param context 上下文
     */
    public static void testImageViewer(Context context) {
        if (context == null) return;
        
        try {
            // 示例：使用默认图片进行测试
            String sampleUrl = "https://picsum.photos/id/1015/600";
            // This resolves to the String overload below.
            showImagePreview(context, sampleUrl);
            // This toast is shown after showImagePreview returns, so it also appears when the
            // preview was refused for lack of network.
            Toast.makeText(context, "正在测试图片预览功能", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "图片预览测试失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the same transform as getRoundedCornerOptions to a Uri source; the arguments are not
     * checked here.
     */
    public static void loadRoundedImage(Context context, Uri imageUri, ImageView imageView, int cornerRadius) {
        int cornerPx = dpToPx(cornerRadius);
        RequestOptions options = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(cornerPx)
                );
        
        Glide.with(context)
                .load(imageUri)
                .apply(options)
                .into(imageView);
    }
    /**
     * Resource-id variant of the same rounded load.
     */
    public static void loadRoundedImage(Context context, int imageResId, ImageView imageView, int cornerRadius) {
        int cornerPx = dpToPx(cornerRadius);
        RequestOptions options = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(cornerPx)
                );
        
        Glide.with(context)
                .load(imageResId)
                .apply(options)
                .into(imageView);
    }
    /**
     * Path or URL variant; unlike the preview, this load does no network check.
     */
    public static void loadRoundedImage(Context context, String imagePath, ImageView imageView, int cornerRadius) {
        int cornerPx = dpToPx(cornerRadius);
        RequestOptions options = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(cornerPx)
                );
        
        Glide.with(context)
                .load(imagePath)
                .apply(options)
                .into(imageView);
    }
    /**
     * Same conversion as EditorUtils.dpToPx: system density, truncated, e.g. 10dp at density 1.33
     * is 13.3 and becomes 13px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 显示图片预览功能，支持从资源ID加载图片
     * @param context 上下文
     * @param imageResId 资源ID
     */
    public static void showImagePreview(Context context, int imageResId) {
        // Resource id 0 is rejected before it is boxed into an Integer source.
        if (context == null || imageResId == 0) return;
        
        showFullScreenImage(context, imageResId, null);
    }
    
    /**
     * 显示图片预览功能，支持从URL加载图片
     * @param context 上下文
     * @param imageUrl 图片URL
     */
    public static void showImagePreview(Context context, String imageUrl) {
        // Both URLs and local paths take this overload.
        if (context == null || imageUrl == null || imageUrl.isEmpty()) return;
        
        showFullScreenImage(context, imageUrl, null);
    }
}
