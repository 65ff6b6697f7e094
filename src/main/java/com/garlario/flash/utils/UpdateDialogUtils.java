/*
 * Builds and shows an app-update dialog from a layout resource, fills its content list with one
 * icon-and-text row per entry, and sizes the decorative images from the screen width. Tapping the
 * update button swaps the button row for a progress bar and starts a background thread that
 * simulates download progress, posting each step to the main thread through updateProgress. The
 * tracked dialog and its three progress views live in static fields shared by every call:
 * startProgressAnimation sets them and resetProgress clears them, so only one dialog's progress is
 * tracked at a time. At 100 percent the dialog is dismissed after 200 ms and the state is reset.
 */
package com.garlario.flash.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlario.flash.R;

/**
 * 更新对话框工具类
 */
public class UpdateDialogUtils {
    
    // 添加进度更新监听器接口
    public interface OnProgressUpdateListener {
        void onProgressStart();
        void onProgressUpdate(int progress);
        void onProgressComplete();
    }
    
    // 保存当前显示的对话框引用
    private static Dialog sCurrentDialog;
    /**
     * Bound by startProgressAnimation to views inside sCurrentDialog and nulled by resetProgress;
     * updateProgress does nothing while any of them is null, and the simulation thread stops once
     * sProgressBar is null.
     */
    private static ProgressBar sProgressBar;
    private static TextView sProgressIndicator;
    private static TextView sProgressText;
    /**
     * Tied to the main looper so the background simulation thread can hand each step to the UI
     * thread, and so the delayed dismissal at 100 percent also runs there.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    
    /**
     * 显示更新对话框（带强制更新选项）
     * 
     * @param context 上下文
     * @param version 版本号
     * @param contents 更新内容列表
     * @param isForceUpdate 是否强制更新
     * @param nextTimeListener 下次再说按钮点击监听器
     * @param nowListener 立即更新按钮点击监听器
     * @return 创建的对话框实例
     */
    public static Dialog showUpdateDialog(
            @NonNull Context context,
            @NonNull String version,
            @NonNull String[] contents,
            boolean isForceUpdate,
            @Nullable OnUpdateDialogListener nextTimeListener,
            @Nullable OnUpdateDialogListener nowListener) {
        
        // 创建对话框
        Dialog dialog = new Dialog(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_dialog_layout);
        
        // 设置对话框窗口属性
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default window background so only the backgrounds drawn by the layout
            // itself are visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置对话框在屏幕中央
            window.setGravity(Gravity.CENTER);
            
            // 设置对话框大小
            WindowManager.LayoutParams params = window.getAttributes();
            
            // 获取屏幕宽度
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
            // Raw pixel sizes of the default display; the height picks the dialog height and the
            // width picks the side margins below.
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            
            float density = context.getResources().getDisplayMetrics().density;
            
            // 横向占满屏幕
            params.width = -1;
            
            // 计算对话框高度：屏幕高度超过2000像素时占55%，否则占65%
            int minHeight = (int)(screenHeight * 0.65F);
            // Example: a 2400 px tall screen gives 2400 * 0.55 = 1320 px, while a 1920 px screen
            // stays at 1920 * 0.65 = 1248 px.
            if (screenHeight > 2000) {
                minHeight = (int)(screenHeight * 0.55F);
            }
            params.height = minHeight;
            
            // 上移对话框，使其位于屏幕中央偏上一点
            int verticalOffset = -(minHeight / 9);
            params.y = verticalOffset;
            window.setAttributes(params);
            
            // 调整主容器外边距
            View mainContainer = dialog.findViewById(R.id.update_main);
            if (mainContainer != null) {
                // 根据屏幕宽度调整左右外边距
                int horizontalPadding = (int)(40 * density);
                // The width is compared in raw pixels but the margins are in dp; at density 3 the
                // margin is 120 px, or 150 px when the width exceeds 1080.
                if (screenWidth > 1080) { // 大屏幕设备
                    horizontalPadding = (int)(50 * density);
                }
                
                // 获取主容器的布局参数
                ViewGroup.MarginLayoutParams mainParams = 
                        (ViewGroup.MarginLayoutParams) mainContainer.getLayoutParams();
                // The cast above requires the container's layout params to be MarginLayoutParams.
                mainParams.leftMargin = horizontalPadding;
                mainParams.rightMargin = horizontalPadding;
                mainContainer.setLayoutParams(mainParams);
            }
        }

        // 设置内容列表和图标
        LinearLayout contentList = dialog.findViewById(R.id.update_content_list);
        // Drops any rows already in the layout so only the given contents appear; an empty array
        // leaves the list empty.
        contentList.removeAllViews(); // 清空现有内容
        
        for (int i = 0; i < contents.length; i++) { // 对于每一项内容
            // 创建新的水平布局容器
            LinearLayout rowContainer = new LinearLayout(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
            // 仅对非最后一项添加底部边距
            if (i < contents.length - 1) {
                containerParams.bottomMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
            }
            rowContainer.setLayoutParams(containerParams);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setGravity(Gravity.TOP); // 垂直方向靠上对齐
            
            // 创建图标
            ImageView icon = new ImageView(context);
            int iconSize = (int)(8 * context.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    iconSize,
                    iconSize);
            iconParams.gravity = Gravity.TOP; // 保持图标在顶部
            // The 8 dp icon is pushed down 7 dp so it lines up with the first text line instead of
            // sitting at the very top of the row.
            int topMargin = (int)(7 * context.getResources().getDisplayMetrics().density); // 图标的上边距使其和文字对齐
            iconParams.topMargin = topMargin;
            icon.setLayoutParams(iconParams);
            icon.setImageResource(R.drawable.ic_update_line_star);

            // 创建文本
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    -1, // 填充父容器的宽度
                    -2); // 高度由内容决定
            int leftMargin = (int)(4 * context.getResources().getDisplayMetrics().density);
            textParams.leftMargin = leftMargin;
            
            // 创建SpannableStringBuilder来设置富文本
            String text = contents[i];
            // Only the full-width colon splits an entry; an ASCII colon leaves the whole entry as
            // plain text. For example "标题：说明" becomes a bold "标题：", a line break, then "说明" in
            // gray.
            if (text.contains("：")) {
                // 分割标题和内容
                String[] parts = text.split("：", 2);
                SpannableStringBuilder spannableText = new SpannableStringBuilder();
                
                // 添加加粗的标题部分（包含冒号）
                SpannableString title = new SpannableString(parts[0] + "：");
                title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
                spannableText.append(title);
                
                // 添加换行和灰色内容
                spannableText.append("\n");
                SpannableString content = new SpannableString(parts[1]);
                content.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), 0, content.length(), 0);
                spannableText.append(content);
                
                textView.setText(spannableText);
            } else {
                // 如果没有分隔符，按照普通文本处理
                textView.setText(text);
            }
            
            // The single-argument setTextSize uses sp units.
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#000000"));
            // A 1.43 line-height multiplier with no extra spacing; it also spaces the title and
            // body of split entries.
            textView.setLineSpacing(0, 1.43f);
            textView.setIncludeFontPadding(false);
            textView.setLayoutParams(textParams);

            // 将图标和文本添加到行容器中
            rowContainer.addView(icon);
            rowContainer.addView(textView);

            // 将行容器添加到内容列表中
            contentList.addView(rowContainer);
        }
        
        // 处理"下次再说"按钮
        TextView laterButton = dialog.findViewById(R.id.update_later);
        // A forced update hides the later button, and together with setCancelable(false) below the
        // back key cannot close the dialog either.
        if (isForceUpdate) {
            // 如果是强制更新，隐藏"下次再说"按钮
            laterButton.setVisibility(View.GONE);
        } else {
            // 否则显示按钮并设置点击监听器
            laterButton.setOnClickListener(v -> onUpdateButtonClicked(nextTimeListener, dialog, v));
        }
        
        // 处理"立即更新"按钮
        TextView updateButton = dialog.findViewById(R.id.update_now);
        // This button never dismisses the dialog; it switches the dialog into progress mode, and
        // the dialog closes only when progress reaches 100.
        updateButton.setOnClickListener(v -> onUpdateNowClicked(dialog, updateButton, v));
        
        // 调整图标大小
        adjustIconSize(dialog, context);
        
        // 设置对话框是否可以被取消
        dialog.setCancelable(!isForceUpdate);
        // Touches outside never dismiss, even when cancelable, so a non-forced dialog closes only
        // by the back key or the later button.
        dialog.setCanceledOnTouchOutside(false);
        
        // 显示对话框
        if (!((Activity) context).isFinishing()) {
            // The context must be an Activity or the cast throws; for a finishing activity the
            // dialog is built but not shown, and it is still returned.
            dialog.show();
        }
        
        return dialog;
    }
    
    /**
     * 显示更新对话框（默认不强制更新）
     */
    public static Dialog showUpdateDialog(
            @NonNull Context context,
            @NonNull String version,
            @NonNull String[] contents,
            @Nullable OnUpdateDialogListener nextTimeListener,
            @Nullable OnUpdateDialogListener nowListener) {
        // Delegates with isForceUpdate set to false, so the later button shows and the back key
        // can cancel.
        return showUpdateDialog(context, version, contents, false, nextTimeListener, nowListener);
    }
    
    /**
     * 根据屏幕宽度调整图标大小
     */
    private static void adjustIconSize(Dialog dialog, Context context) {
        // 通过屏幕尺寸计算合适的图标大小
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Uses the activity's own window manager, so this cast also requires an Activity context.
        int screenWidth = metrics.widthPixels;

        // 计算不同图标的大小
        int starSize = screenWidth / 6;        // 星星图标
        // Example at 1080 px wide: star 180, rocket 432, arrow 302 (302.4 truncated), logo width
        // 432.
        int rocketSize = screenWidth * 4 / 10; // 火箭图标
        int arrowSize = (int)(screenWidth * 0.28); // 箭头图标
        int cornerLogoWidth = (int)(screenWidth * 0.4); // 左上角logo

        // 设置星星图标
        ImageView starIcon = dialog.findViewById(R.id.update_star);
        if (starIcon != null) {
            ViewGroup.LayoutParams params = starIcon.getLayoutParams();
            params.width = starSize;
            params.height = starSize;
            starIcon.setLayoutParams(params);

            // 如果有margin属性也需要设置
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                // With a 180 px star the top margin is 108 and the left margin is -36, pulling the
                // icon partly past its parent's left edge.
                mlp.topMargin = (int)(starSize * 0.6); // 调整top偏移
                mlp.leftMargin = (int)(starSize * -0.2); // 调整left偏移
                starIcon.setLayoutParams(mlp);
            }
        }

        // 设置火箭图标
        ImageView rocketIcon = dialog.findViewById(R.id.update_rocket);
        if (rocketIcon != null) {
            ViewGroup.LayoutParams params = rocketIcon.getLayoutParams();
            params.width = rocketSize;
            params.height = rocketSize;
            // Only the rocket's size changes; its margins are left as the layout defines them.
            rocketIcon.setLayoutParams(params);

            // 调整margin
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                // 保持相对定位，位置由父容器控制
                rocketIcon.setLayoutParams(mlp);
            }
        }

        // 设置箭头图标
        ImageView arrowIcon = dialog.findViewById(R.id.update_arrow);
        if (arrowIcon != null) {
            ViewGroup.LayoutParams params = arrowIcon.getLayoutParams();
            params.width = arrowSize;
            params.height = arrowSize;
            arrowIcon.setLayoutParams(params);

            // 调整margin
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                // With a 302 px arrow the top margin is 166 and the right margin is -75, since the
                // int cast truncates toward zero.
                mlp.topMargin = (int)(arrowSize * 0.55); // 调整top偏移
                mlp.rightMargin = (int)(arrowSize * -0.25); // 调整right偏移
                arrowIcon.setLayoutParams(mlp);
            }
        }

        // 设置左上角logo
        ImageView logoImage = dialog.findViewById(R.id.update_left_top);
        if (logoImage != null) {
            ViewGroup.LayoutParams params = logoImage.getLayoutParams();
            params.width = cornerLogoWidth;
            // Height is a fifth of the width, e.g. 432 gives 86.
            params.height = (int)(cornerLogoWidth * 0.2); // 保持长宽比
            logoImage.setLayoutParams(params);

            // 调整位置
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                mlp.topMargin = (int)(cornerLogoWidth * 0.1); // 保持相对位置
                // 432 * -0.12 = -51.84, which truncates to -51.
                mlp.leftMargin = (int)(cornerLogoWidth * -0.12); // 保持相对位置
                logoImage.setLayoutParams(mlp);
            }

            // The content container is adjusted only when the logo exists, since this block is
            // nested inside the logo check.
            View contentContainer = dialog.findViewById(R.id.update_content_container);
            if (contentContainer != null) {
                if (contentContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams)contentContainer.getLayoutParams();
                    // 根据logo宽度计算内容区的上边距
                    int logoHeight = (int)(cornerLogoWidth * 0.3);
                    int extraMargin = (int)(logoHeight * 0.5);
                    contentParams.topMargin = logoHeight + extraMargin;
                    contentContainer.setLayoutParams(contentParams);
                }
            }
        }
    }

    /**
     * 下次再说按钮点击处理
     */
    private static void onUpdateButtonClicked(OnUpdateDialogListener listener, Dialog dialog, View rootView) {
        // The listener runs before the dismissal, so it still sees the dialog as showing.
        if (listener != null) {
            listener.onButtonClick();
        }
        dialog.dismiss();
    }
    
    /**
     * 对话框按钮点击监听器
     */
    public interface OnUpdateDialogListener  {
        void onButtonClick();
    }
    
    /**
     * 提供方法供其他类更新进度
     */
    public static void updateProgress(int progress) {
        // Calls before startProgressAnimation, after resetProgress or after the dialog is hidden
        // are ignored.
        if (sCurrentDialog != null && sCurrentDialog.isShowing() && 
            sProgressBar != null && sProgressIndicator != null && sProgressText != null) {
            
            // 限制进度范围在0-100之间
            final int normalizedProgress = Math.min(100, Math.max(0, progress));
            
            // 更新进度条
            sProgressBar.setProgress(normalizedProgress);
            
            // 计算指示器位置
            float width = sProgressBar.getWidth() - sProgressIndicator.getWidth();
            // Example: an 800 px bar and a 40 px indicator leave 760 px of travel, so 50 percent
            // places it at 380; before layout both widths are 0 and the indicator stays at 0.
            float position = width * normalizedProgress / 100;
            sProgressIndicator.setTranslationX(position);
            
            // 更新进度文字
            sProgressText.setText(normalizedProgress + "%");
            
            // 如果进度为100%，稍后关闭对话框并重置进度
            if (normalizedProgress == 100) {
                // The 200 ms delay keeps the full bar visible briefly; the dialog is checked again
                // because it may have been dismissed in the meantime.
                sHandler.postDelayed(() -> {
                    if (sCurrentDialog != null && sCurrentDialog.isShowing()) {
                        sCurrentDialog.dismiss();
                        resetProgress();
                    }
                }, 200);
            }
        }
    }
    
    /**
     * 立即更新按钮点击处理：显示进度条并禁用按钮
     */
    private static void onUpdateNowClicked(Dialog dialog, TextView updateButton, View contentContainer) {
        // 显示进度条界面
        startProgressAnimation(dialog);
        
        // 禁用按钮
        updateButton.setEnabled(false);
        
        // 禁用"下次再说"按钮
        TextView laterButton = dialog.findViewById(R.id.update_later);
        // Disabled even when a forced update hid it; startProgressAnimation has already hidden the
        // button row by this point.
        laterButton.setEnabled(false);
    }
    
    /**
     * 重置进度状态
     */
    public static void resetProgress() {
        // Each view is reset to zero before its reference is dropped, so a dialog left on screen
        // shows an empty bar.
        if (sProgressBar != null) {
            sProgressBar.setProgress(0);
        }
        if (sProgressIndicator != null) {
            sProgressIndicator.setTranslationX(0);
        }
        if (sProgressText != null) {
            sProgressText.setText("0%");
        }
        
        // 释放资源
        sCurrentDialog = null;
        // Clearing sProgressBar also ends the simulation loop at its next check.
        sProgressBar = null;
        sProgressIndicator = null;
        sProgressText = null;
    }
    
    /**
     * 显示进度条
     */
    private static void startProgressAnimation(Dialog dialog) {
        // 保存对话框和进度条引用
        sCurrentDialog = dialog;
        // Dismissing a dialog resets the shared state only while it is still the tracked one, so
        // an older dialog's dismissal cannot clear a newer dialog's views; this replaces any
        // dismiss listener already on the dialog.
        dialog.setOnDismissListener(d -> {
            if (sCurrentDialog == dialog) {
                resetProgress();
            }
        });
        
        // 获取进度条容器
        FrameLayout progressContainer = dialog.findViewById(R.id.update_progress_container);
        
        // 获取进度条组件
        sProgressBar = dialog.findViewById(R.id.update_progress_bar);
        sProgressIndicator = dialog.findViewById(R.id.update_progress_indicator);
        sProgressText = dialog.findViewById(R.id.update_progress_text);
        
        // 隐藏按钮容器，显示进度条容器
        View buttonContainer = dialog.findViewById(R.id.button_container);
        // The button row and the progress container take turns in the layout: the buttons hide as
        // the bar appears.
        buttonContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        
        // 初始化进度条
        sProgressBar.setMax(100);
        sProgressBar.setProgress(0);
        sProgressIndicator.setVisibility(View.VISIBLE);
        sProgressText.setText("0%");
        
        // 开始模拟下载进度
        simulateDownloadProgress();
    }
    
    /**
     * 模拟下载进度
     */
    private static void simulateDownloadProgress() {
        // Runs on a plain worker thread; every view change is posted to sHandler, and the loop
        // sleeps 50 ms per step.
        new Thread(() -> {
            try {
                final int totalSteps = 100;
                float progressVal = 0f;
                
                // 使用非线性速度计算，更自然
                while (progressVal < totalSteps && sProgressBar != null) {
                    // Truncated to whole percents, so in the slower phases the same value is
                    // posted several times, e.g. 30.0 and 30.5 both post 30.
                    int newProgress = (int) Math.min(progressVal, totalSteps);
                    
                    // 更新UI
                    sHandler.post(() -> updateProgress(newProgress));
                    
                    // 速度变化：逐渐变慢
                    Thread.sleep(50);
                    
                    // Roughly 30 steps to reach 30, 60 more to 60, about 84 more to 85 and about
                    // 75 to 100: about 250 steps of 50 ms, or near 12.5 seconds; float rounding
                    // can shift the counts by one.
                    if (progressVal < 30) {
                        progressVal += 1f; 
                    } else if (progressVal < 60) {
                        progressVal += 0.5; 
                    } else if (progressVal < 85) {
                        progressVal += 0.3; 
                    } else {
                        progressVal += 0.2;
                    }
                }
                
                // 确保进度条达到100%
                if (sProgressBar != null) {
                    // Inside the loop progressVal stays below 100, so at most 99 is posted there;
                    // this final post is what triggers the dismissal.
                    sHandler.post(() -> updateProgress(100));
                }
            } catch (InterruptedException e) {
                // An interrupted thread only prints the trace, posts no 100, and leaves the dialog
                // open at its last value.
                e.printStackTrace();
            }
        }).start();
    }
}
