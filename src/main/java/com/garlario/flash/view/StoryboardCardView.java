/*
 * Renders one card from a fixed layout for five numeric item statuses, reusing one set of child
 * views for every status. updateCardState stores the item as the view's tag, resets every view's
 * visibility through setStatus, then runs the routine for the item's status; statuses 0 and 4
 * share the error look, which reads the item back from the tag. The tag and currentStatus also
 * decide whether onFragmentResume and onAttachedToWindow show the blur overlay again, while
 * onFragmentPause and onDetachedFromWindow hide it. Clicks on the continue button reach the
 * owner's listener through handleClick.
 */
package com.garlario.flash.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.garlario.flash.R;
import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.obfuscated.DispatchingClickListener;
import com.garlario.flash.obfuscated.GradientBackground;
import com.garlario.flash.utils.GradientBorderUtils;

/**
 * 创作历史卡片组件
 * 支持多种状态：生成中异常、生成中、继续生成、已生成
 * 统一所有卡片使用相同的结构
 */
public class StoryboardCardView extends FrameLayout {
    
    // UI 组件
    private ImageView resultImage;
    /**
     * Shown only for error statuses with an image; pause and detach hide it, and resume and attach
     * show it again under the same condition.
     */
    private RealtimeBlurView blurOverlay;
    private LinearLayout statusContainer;
    private TextView statusText;
    private TextView statusSubText;
    private ImageView statusIcon;
    private TextView titleText;
    private TextView timeText;
    private FrameLayout timeContainer;
    private FrameLayout topContentContainer; // 顶部内容容器
    
    // 继续生成按钮
    private ConstraintLayout continueButton;
    /**
     * Stays null until setContinueButtonClickListener is called; clicks while it is null do
     * nothing.
     */
    private View.OnClickListener continueButtonClickListener;
    
    // 当前状态
    private int currentStatus = -1;
    
    public StoryboardCardView(@NonNull Context context) {
        super(context);
        // Every constructor runs the same init, so the card works whether it is created in code or
        // inflated from XML.
        init(context);
    }
    
    public StoryboardCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public StoryboardCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        // With attachToRoot true, the layout's views become children of this FrameLayout, which is
        // why initViews can find them with findViewById right after.
        LayoutInflater.from(context).inflate(R.layout.view_storyboard_card, this, true);
        initViews();
    }
    
    private void initViews() {
        topContentContainer = findViewById(R.id.storyboard_top_content_container);
        statusContainer = findViewById(R.id.storyboard_status_container);
        statusIcon = findViewById(R.id.storyboard_status_icon);
        statusText = findViewById(R.id.storyboard_status_text);
        statusSubText = findViewById(R.id.storyboard_status_sub_text);
        continueButton = findViewById(R.id.storyboard_continue_button);
        resultImage = findViewById(R.id.storyboard_result_image);
        blurOverlay = findViewById(R.id.storyboard_blur_overlay);
        titleText = findViewById(R.id.storyboard_title_text);
        timeText = findViewById(R.id.storyboard_time_text);
        timeContainer = findViewById(R.id.storyboard_time_container);

        // 设置点击事件
        continueButton.setOnClickListener(new DispatchingClickListener(this, 11));

        // 初始化复选框相关的 UI 组件（通过 StoryboardCardSelectorManager 统一管理）
        // 不需要单独创建，选择模式管理器会在 setupCheckboxForCard 时创建

        // 设置继续生成按钮背景
        setupContinueButtonBackground();
    }
    
    /**
     * 更新卡片状态
     */
    public void updateCardState(StoryboardCardItem item) {
        // A null item leaves the card's previous content and tag unchanged.
        if (item == null) return;
        
        // 保存 StoryboardCardItem 引用，用于 onFragmentResume 时重新处理
        this.setTag(item);
        
        // 基础数据更新
        setTitle(item.getTitle());
        setCreateTime(item.getCreateTime());
        // setStatus first restores a known set of visible views, so each state routine only
        // changes what differs; the tag must already hold this item because the error routine
        // reads it back from there.
        setStatus(item.getStatus());
        
        // 根据状态更新UI
        switch (item.getStatus()) {
            // 0 and 4 get the same error look; any other value outside 0 to 4 keeps only the reset
            // done by setStatus.
            case 0:
                updateGeneratingErrorState();
                break;
            case 1:
                updateGeneratingState(item.getRemainingTimeText());
                break;
            case 2:
                updateContinueState();
                break;
            case 3:
                updateCompletedState(item.getImageUrl());
                break;
            case 4:
                updateGeneratingErrorState();
                break;
        }
    }
    
    /**
     * 更新生成中异常状态（统一样式）
     * 显示状态文字"生成中异常"和副文字"创作值已原路返回"
     * 如果有缓存使用原截图模糊，如果没缓存使用默认图片
     */
    private void updateGeneratingErrorState() {
        // 从 tag 中获取 StoryboardCardItem
        StoryboardCardItem item = (StoryboardCardItem) this.getTag();
        
        // A stored error background and an image URL together select the blurred screenshot look;
        // otherwise the default error look below is used.
        if (item != null && item.hasErrorBackground() && item.getImageUrl() != null) {
            // 有缓存：使用原截图模糊效果
            statusContainer.setVisibility(View.VISIBLE);
            
            // 显示图片和模糊层
            resultImage.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            statusSubText.setVisibility(View.VISIBLE);
            blurOverlay.setVisibility(View.VISIBLE);
            
            // 调整视图层级
            resultImage.bringToFront();
            // Each bringToFront call moves a view to the top, so calling them image, blur, then
            // status container stacks them in that order with the status text above the blur.
            blurOverlay.bringToFront();
            statusContainer.bringToFront();
            
            // 加载图片和显示视频第一帧
            try {
                String imageUrl = item.getImageUrl();
                // Any value starting with "http" is loaded from the network; anything else is
                // treated as the name of a drawable resource in this package.
                if (imageUrl.startsWith("http")) {
                    if (item.isVideo()) {
                        // 对于视频，显示第一帧（Glide会自动提取）
                        Glide.with(getContext())
                                .asBitmap()
                                .load(item.getImageUrl())
                                .placeholder(R.drawable.storyboard_placeholder_image)
                                .error(R.drawable.storyboard_placeholder_image)
                                .centerCrop()
                                .into(resultImage);
                    } else {
                        // 加载原截图
                        Glide.with(getContext())
                                .load(item.getImageUrl())
                                .placeholder(R.drawable.storyboard_placeholder_image)
                                .error(R.drawable.storyboard_placeholder_image)
                                .centerCrop()
                                .into(resultImage);
                    }
                } else {
                    // 如果是本地资源ID
                    int resourceId = getContext().getResources().getIdentifier(
                            item.getImageUrl(), "drawable", getContext().getPackageName());
                    // getIdentifier returns 0 when no drawable has that name, so an unknown name
                    // falls back to the placeholder.
                    if (resourceId != 0) {
                        resultImage.setImageResource(resourceId);
                    } else {
                        resultImage.setImageResource(R.drawable.storyboard_placeholder_image);
                    }
                }
            } catch (Exception e) {
                // Catches only exceptions thrown while the request is being set up; a failed
                // network load shows the error drawable that was set on the request.
                resultImage.setImageResource(R.drawable.storyboard_placeholder_image);
            }
            
            // 更新状态图标、文字和副文字
            statusIcon.setImageResource(R.drawable.ic_warning);
            ViewGroup.LayoutParams params = statusIcon.getLayoutParams();
            statusIcon.setLayoutParams(params);
            statusIcon.setVisibility(View.VISIBLE);

            // statusText was hidden earlier in this branch and is shown again here, so the error
            // heading appears over the blurred image.
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("生成中异常");
            statusSubText.setText("创作值已原路返回");
            statusText.setTextColor(Color.WHITE);

            // 添加文字阴影效果
            statusSubText.setShadowLayer(3, 0, 1, Color.BLACK);
        } else {
            // 无缓存：使用默认图片
            statusIcon.setImageResource(R.mipmap.ic_story_exception);
            // resultImage stays GONE from setStatus on this path, so only the exception icon and
            // the text show the error.
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("生成中异常");
            statusText.setTextColor(0xFFFE5024); // 红色
            // The sub-text shadow is cleared here because a reused card that last took the image
            // path would otherwise keep it.
            statusSubText.setText("创作值已原路返回");
            // 移除副文字的阴影效果
            statusSubText.setShadowLayer(0, 0, 0, 0);
            blurOverlay.setVisibility(View.GONE);
        }
    }
    
    /**
     * dp 转 px
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }
    
    /**
     * 更新生成中状态
     * 显示生成中图标和剩余时间
     */
    private void updateGeneratingState(String remainingTime) {
        // Visibility comes from setStatus, so the icon and both texts show; a null remaining-time
        // value clears the sub text.
        statusIcon.setImageResource(R.mipmap.ic_story_generation);
        statusText.setText("生成中...");
        statusText.setTextColor(Color.WHITE);
        statusSubText.setText(remainingTime);
        statusSubText.setTextColor(Color.WHITE);
    }
    
    /**
     * 更新继续生成状态
     * 显示继续生成按钮
     */
    private void updateContinueState() {
        // The status container stays visible, so the continue icon remains on screen above the
        // button.
        statusIcon.setImageResource(R.mipmap.ic_story_continue);
        statusText.setVisibility(View.GONE);
        statusText.setTextColor(Color.WHITE);
        statusSubText.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * 更新已生成状态
     * 显示生成的结果图
     */
    private void updateCompletedState(String imageUrl) {
        // The completed look shows only the result image, with no status panel and no blur.
        statusContainer.setVisibility(View.GONE);
        resultImage.setVisibility(View.VISIBLE);
        blurOverlay.setVisibility(View.GONE);
        
        // 加载图片
        if (imageUrl != null && !imageUrl.isEmpty()) {
            if (imageUrl.startsWith("http")) {
                try {
                    Glide.with(getContext())
                            .load(imageUrl)
                            .placeholder(R.drawable.storyboard_placeholder_image)
                            .error(R.drawable.storyboard_placeholder_image)
                            .centerCrop()
                            .into(resultImage);
                } catch (Exception e) {
                    resultImage.setImageResource(R.drawable.storyboard_placeholder_image);
                }
            } else {
                try {
                    int resId = getContext().getResources().getIdentifier(
                            imageUrl, "drawable", getContext().getPackageName());
                    // A resource ID found by name is loaded through Glide with centerCrop but
                    // without a placeholder; ID 0 uses the placeholder directly.
                    if (resId != 0) {
                        Glide.with(getContext())
                                .load(resId)
                                .centerCrop()
                                .into(resultImage);
                    } else {
                        resultImage.setImageResource(R.drawable.storyboard_placeholder_image);
                    }
                } catch (Exception e) {
                    resultImage.setImageResource(R.drawable.storyboard_placeholder_image);
                }
            }
        } else {
            resultImage.setImageResource(R.drawable.storyboard_placeholder_image);
        }
    }
    
    /**
     * 通用状态设置（状态变化时使用）
     */
    private void setStatus(int status) {
        // Saved so that onFragmentResume can tell the error statuses 0 and 4 apart from the
        // others.
        currentStatus = status;
        
        // 重置背景和内容容器状态
        statusContainer.setVisibility(VISIBLE);
        resultImage.setVisibility(GONE);
        blurOverlay.setVisibility(GONE);
        statusIcon.setVisibility(VISIBLE);
        statusText.setVisibility(VISIBLE);
        statusSubText.setVisibility(View.VISIBLE);
        continueButton.setVisibility(GONE);
    }
    
    /**
     * 设置标题
     */
    private void setTitle(String title) {
        // A null title clears the text, so a reused card does not keep the previous item's title.
        if (titleText != null) {
            titleText.setText(title);
        }
    }
    
    /**
     * 设置创建时间
     */
    private void setCreateTime(String createTime) {
        // Null clears the time text in the same way setTitle clears the title.
        if (timeText != null) {
            timeText.setText(createTime);
        }
    }
    
    /**
     * 设置继续生成按钮点击监听器
     */
    public void setContinueButtonClickListener(View.OnClickListener listener) {
        this.continueButtonClickListener = listener;
    }
    
    /**
     * 处理继续生成按钮点击（供 DispatchingClickListener 调用）
     */
    public static void handleClick(StoryboardCardView cardView, View view) {
        // Static entry point into the private handler; cardView must not be null.
        cardView.onContinueClicked(view);
    }

    /**
     * 继续生成按钮点击实现
     */
    private void onContinueClicked(View view) {
        if (continueButtonClickListener != null) {
            continueButtonClickListener.onClick(view);
        }
    }

    /**
     * 更新继续生成按钮背景（调用新的渐变边框工具类）
     */
    private void setupContinueButtonBackground() {
        // The GradientBackground style is tried first; a null result or an exception falls through
        // to the GradientDrawable version, and if that fails too the layout's own background
        // stays.
        try {
            // 调用现有的紫绿渐变样式
            GradientBackground newGradientBg = GradientBorderUtils
                    .createNewPurpleGreenStyle(getContext(), 1f, 24f, 61);

            if (null != newGradientBg) {
                continueButton.setBackground(newGradientBg);
                return; // 成功使用新样式后直接返回
            }

        } catch (Exception ignored) {
        }

        // 如果新样式创建失败，使用原有方法作为备选
        try {
            String strokeStartColor = "#8766FA";  // 紫色
            String strokeMiddleColor = "#8766F7";   // 紫色边框
            String strokeEndColor = "#B8E34A";   // 绿色边框
            // These dp values match the 1 and 24 passed to the first style, so both styles have
            // the same border width and corner radius.
            float strokeWidthDp = 1.0f;           // 边框宽度 (dp)
            float cornerRadiusDp = 24f;           // 圆角半径 (dp)

            // 中间色和结束色应用透明度 61
            GradientDrawable perfectGradientBorder = GradientBorderUtils
                    .createNewFallbackGradientBorder(
                            getContext(),
                            strokeStartColor,
                            GradientBorderUtils.applyAlpha(strokeMiddleColor, 61),
                            GradientBorderUtils.applyAlpha(strokeEndColor, 61),
                            strokeWidthDp,
                            cornerRadiusDp,
                            GradientDrawable.Orientation.TL_BR
                    );

            // A null result leaves the button's current background in place.
            if (null != perfectGradientBorder) {
                continueButton.setBackground(perfectGradientBorder);
            }
        } catch (Exception ignored) {
        }
    }
    
    /**
     * 当 Fragment 暂停时调用（离开页面）
     * 清除模糊效果
     */
    public void onFragmentPause() {
        // Hidden for every status, since the overlay only needs to show again for error cards on
        // resume.
        if (blurOverlay != null) {
            blurOverlay.setVisibility(View.GONE);
        }
    }
    
    /**
     * 当 Fragment 重新显示时调用（返回页面）
     * 恢复模糊效果，但不重新加载图片或切换图层
     */
    public void onFragmentResume() {
        // 生成中异常状态的特殊处理
        if (currentStatus == 0 || currentStatus == 4) {
            // Same condition that chose the blurred look in updateGeneratingErrorState, so the
            // overlay comes back only on cards that showed it, with no image reload.
            StoryboardCardItem item = (StoryboardCardItem) this.getTag();
            if (item != null && item.hasErrorBackground() && item.getImageUrl() != null) {
                if (blurOverlay != null) {
                    blurOverlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * 当 View 从 Window 分离时调用（View 被回收或销毁）
     * 隐藏模糊层
     */
    @Override
    public void onDetachedFromWindow() {
        // The superclass detach runs before the overlay is hidden.
        super.onDetachedFromWindow();
        
        // 清除模糊效果
        if (blurOverlay != null) {
            // onAttachedToWindow restores the blur on reattach.
            blurOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattached card goes through the same check as a fragment resume, so cards that are
        // not in an error state stay without blur.
        onFragmentResume();
    }
    
    /**
     * 获取结果图 View
     */
    public static ImageView getResultImage(StoryboardCardView cardView) {
        // Static accessor that hands out the card's own result ImageView, not a copy.
        return cardView.resultImage;
    }
}
