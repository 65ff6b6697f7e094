/*
 * Builds a content-editing panel from the common_content_editor layout and exposes a public API
 * that mostly forwards to three collaborators created in init: EditorConfig for text and
 * visibility settings, EditorHelper for display, focus, animation and image views, and
 * EditorEventHandler for listeners, button state and picked images. Construction follows the order
 * in init: collaborators, inflation, view lookup, configuration, then listeners. Picked photos
 * come from a PhotoPickerUtils, either set up by an initPhotoPickerUtils overload or supplied
 * pre-built, and reach eventHandler.handleImageSelected. The host forwards activity and permission
 * results and fragment pause and resume calls.
 */
package com.garlario.flash.view.editor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mmin18.widget.RealtimeBlurView;
import com.garlario.flash.R;
import com.garlario.flash.utils.PhotoPickerUtils;

import java.util.List;

/**
 * 内容编辑器组件
 * 实现四项核心功能：上传图片、文字输入、理解优化、立即生成
 */
public class EditorView extends FrameLayout {
    private static final String TAG = "ContentEditorView";
    private static final float CONTENT_DISPLAY_MAX_HEIGHT_RATIO = 0.2f; // 内容展示区域最大高度占屏幕高度比例
    /**
     * Records which action button was last made visible. It starts at 1,
     * setShowGenerateButton(true) sets it to 2, and setShowSmartOptimizeButton(true) sets it back
     * to 1. Hiding a button leaves it unchanged, so when both buttons are shown the later call
     * decides.
     */
    private int showType = 1;
    // 核心组件
    private EditorConfig config;
    /**
     * helper, eventHandler and config are each assigned only in init, which every constructor
     * calls, and nothing here clears them afterwards.
     */
    private EditorHelper helper;
    private EditorEventHandler eventHandler;
    /**
     * Stays null until an initPhotoPickerUtils overload creates it, and each overload creates it
     * only while it is still null. setPreInitializedPhotoPickerUtils can also replace it with a
     * non-null instance.
     */
    private PhotoPickerUtils photoPickerUtils;
    
    // UI组件
    private FrameLayout contentContainer;
    private LinearLayout imageUploaderContainer;
    private TextView tvUploaderHint;
    
    // 多状态上传图片组件
    private FrameLayout flUploadImage; // 状态1：点击上传图片
    private FrameLayout flUploadedImageContainer; // 状态2：图片容器（包含已上传的图片）
    private ImageView ivUploadedImage; // 容器内部的实际图片显示
    private View viewImageBorder; // 图片的边
    private FrameLayout flCancelImageContainer; // 容器右上角的X取消按钮容器

    private LinearLayout textEditorContainer;
    private EditText etEditorInput;
    private TextView tvCharCount;
    private FrameLayout btnClear;
    private ImageView ivClearIcon;
    private FrameLayout btnSmartOptimize;
    private ImageView ivOptimizeIcon;
    private TextView tvOptimizeText;
    private FrameLayout btnGenerateNow;
    private ImageView ivGenerateIcon;
    private TextView tvGenerateText;
    
    // 生成状态指示组件
    private FrameLayout btnGenerating;
    private ImageView ivProcessing;
    private TextView tvGeneratingText;
    
    // 推荐组件
    private LinearLayout suggestionContainer;
    private TextView tvSuggestionLabel;
    private TextView tvSuggestionContent;
    private ImageView ivSuggestionRefresh;
    private android.widget.FrameLayout flSuggestionRefreshContainer; // 用于控制推荐刷新图标点击
    
    // 内容展示组件（用于展示生成中和生成完成的内容）
    private FrameLayout contentDisplayContainer; // 内容展示容器
    private TextView tvContentDisplay; // 内容展示文本
    
    // 滚动回调接口
    private ScrollCallback scrollCallback;

    /**
     * Set through setScrollCallback. triggerScrollToSuggestion calls it and does nothing while it
     * is unset.
     */
    public interface ScrollCallback{
        void scrollToSuggestion();
    }

    public EditorView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 应用配置变更
     */
    private void applyConfiguration() {
        // config is applied first, then eventHandler recomputes the button state. init calls this
        // after initViews, once config has received its views through setViews and
        // setComponentContainers.
        config.applyConfiguration();
        eventHandler.updateButtonState();
    }
    
    /**
     * 清除编辑框焦点并隐藏键盘
     */
    private void clearFocusAndHideKeyboard() {
        helper.clearFocusAndHideKeyboard();
    }
    
    /**
     * 禁用所有BlurView以节省GPU资源
     */
    private void disableAllBlurViews() {
        // 禁用图片上传容器中的BlurView
        if (findViewById(R.id.fl_uploaded_image_container) instanceof ViewGroup) {
            // findViewById returns null when the id is absent, and instanceof is false for null,
            // so a layout without the container skips the walk instead of failing.
            disableBlurViewsInContainer((ViewGroup) findViewById(R.id.fl_uploaded_image_container));
        }
    }
    
    /**
     * 在容器中禁用BlurView
     */
    private void disableBlurViewsInContainer(ViewGroup container) {
        // Depth-first walk over the whole subtree. Any RealtimeBlurView becomes GONE and is not
        // descended into, and other ViewGroups are searched recursively. Example: container >
        // FrameLayout > RealtimeBlurView hides the nested blur view.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            
            if (child instanceof RealtimeBlurView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof ViewGroup) {
                disableBlurViewsInContainer((ViewGroup) child);
            }
        }
    }
    
    /**
     * 启用所有BlurView
     */
    private void enableAllBlurViews() {
        // 启用图片上传容器中的BlurView
        if (findViewById(R.id.fl_uploaded_image_container) instanceof ViewGroup) {
            // Walks the same container as the pause path, so resume only reaches views that pause
            // could have hidden.
            enableBlurViewsInContainer((ViewGroup) findViewById(R.id.fl_uploaded_image_container));
        }
    }
    
    /**
     * 在容器中启用BlurView
     */
    private void enableBlurViewsInContainer(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            
            if (child instanceof RealtimeBlurView) {
                // 只恢复标记为blur_overlay的BlurView
                if (child.getTag() != null && "blur_overlay".equals(child.getTag())) {
                    child.setVisibility(View.VISIBLE);
                }
            } else if (child instanceof ViewGroup) {
                enableBlurViewsInContainer((ViewGroup) child);
            }
        }
    }
    
    /**
     * 处理选择的图片
     */
    private void handleSelectedImage(Uri imageUri) {
        // The three static picked-photo entry points route here. A null Uri or a missing
        // eventHandler drops the selection with no UI change.
        if (imageUri != null && eventHandler != null) {
            eventHandler.handleImageSelected(imageUri);
        }
    }
    
    /**
     * 处理从相册选择的图片，只取第一张
     */
    private void handleSelectedPhotos(List<Uri> selectedUris) {
        // Used by the pre-initialized picker's listener. Of several picked Uris only index 0 is
        // kept, so [a, b, c] selects a. Without an eventHandler it falls back to showing the image
        // directly through helper.
        if (selectedUris != null && !selectedUris.isEmpty()) {
            Uri imageUri = selectedUris.get(0);
            if (eventHandler != null) {
                eventHandler.handleImageSelected(imageUri);
            } else {
                showUploadedImage(imageUri);
            }
        }
    }
    
    /**
     * 初始化组件
     */
    private void init(Context context, AttributeSet attrs) {

        
        // 初始化配置管理器
        config = new EditorConfig(this);
        // config is built and initialised from the XML attributes before the layout exists. Its
        // views are attached later in initViews.
        config.init(context, attrs);

        // 初始化辅助工具
        helper = new EditorHelper(this, context);
        
        // 初始化事件处理器
        eventHandler = new EditorEventHandler(this, helper, config);
        
        // Inflation must come before initViews. Until then this FrameLayout has no children, so
        // every findViewById lookup would return null.
        LayoutInflater.from(context).inflate(R.layout.common_content_editor, this, true);
        
        // Views are looked up and handed to config and helper, then the configuration is applied,
        // then listeners are attached to those same views.
        initViews();
        applyConfiguration();
        setupListeners();
        
        // 设置为不自动获取焦点
        helper.preventAutoFocus(this);
        
        
        // 设置触摸事件处理器
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // The helper's return value decides whether the touch is consumed. Returning false
                // lets the event continue to this view's own touch handling.
                return helper.handleTouchEvent(event, v);
            }
        });
    }
    
    /**
     * 初始化视图组件
     */
    private void initViews() {
        // Looks up every child view, caps the content display height, then hands the view
        // references to config and helper.
        contentContainer = findViewById(R.id.editor_content_container);
        
        // 图片上传组件
        imageUploaderContainer = findViewById(R.id.image_uploader);
        tvUploaderHint = findViewById(R.id.tv_uploader_hint);
        
        // 多状态上传图片组件
        flUploadImage = findViewById(R.id.fl_upload_image); // 状态1：点击上传图片
        flUploadedImageContainer = findViewById(R.id.fl_uploaded_image_container); // 状态2：图片容器
        ivUploadedImage = findViewById(R.id.iv_uploaded_image); // 容器内部的实际图片显示
        viewImageBorder = findViewById(R.id.view_image_border); // 图片的边
        flCancelImageContainer = findViewById(R.id.fl_cancel_image_container); // 容器右上角的X取消按钮容器
        
        // 文本编辑组件
        textEditorContainer = findViewById(R.id.text_editor);
        etEditorInput = findViewById(R.id.et_editor_input);
        tvCharCount = findViewById(R.id.tv_char_count);
        btnClear = findViewById(R.id.btn_clear);
        ivClearIcon = findViewById(R.id.iv_clear_icon);
        
        // 智能优化组件
        btnSmartOptimize = findViewById(R.id.btn_smart_optimize);
        ivOptimizeIcon = findViewById(R.id.iv_optimize_icon);
        tvOptimizeText = findViewById(R.id.tv_optimize_text);
        
        // 立即生成组件
        btnGenerateNow = findViewById(R.id.btn_generate_now);
        ivGenerateIcon = findViewById(R.id.iv_generate_icon);
        tvGenerateText = findViewById(R.id.tv_generate_text);
        
        // 生成状态指示组件
        btnGenerating = findViewById(R.id.btn_generating);
        ivProcessing = findViewById(R.id.iv_processing);
        tvGeneratingText = findViewById(R.id.tv_generating_text);
        
        // 推荐组件
        suggestionContainer = findViewById(R.id.suggestion_container);
        tvSuggestionLabel = findViewById(R.id.tv_suggestion_label);
        tvSuggestionContent = findViewById(R.id.tv_suggestion_content);
        ivSuggestionRefresh = findViewById(R.id.iv_suggestion_refresh);
        flSuggestionRefreshContainer = findViewById(R.id.fl_suggestion_refresh_container); // 用于控制推荐刷新图标点击
        
        // 内容展示组件
        contentDisplayContainer = findViewById(R.id.content_display_container);
        tvContentDisplay = findViewById(R.id.tv_content_display);
        
        // 设置内容展示容器的最大高度
        setContentDisplayMaxHeight();
        
        // 设置组件到配置管理器
        config.setViews(etEditorInput, tvCharCount, tvUploaderHint);
        config.setComponentContainers(imageUploaderContainer, btnSmartOptimize, btnGenerateNow, suggestionContainer);
        
        // 传递生成状态指示组件给助手
        helper.setGeneratingComponents(ivProcessing, tvGeneratingText, btnSmartOptimize, btnGenerateNow, 
                                       ivOptimizeIcon, ivGenerateIcon, tvOptimizeText, tvGenerateText, btnGenerating);
        
        // 传递清除图标组件给助手
        helper.setClearIcon(ivClearIcon);
        
        // 传递推荐组件给助手
        helper.setSuggestionComponents(tvSuggestionLabel, tvSuggestionContent, flSuggestionRefreshContainer, ivSuggestionRefresh);
        
        // 传递内容展示组件给助手
        helper.setDisplayComponents(contentDisplayContainer, tvContentDisplay);
        
        // 传递焦点控制组件给助手
        helper.setFocusControlComponents(etEditorInput);
        
        // 传递图片组件给助手
        helper.setImageComponents(flUploadImage, flUploadedImageContainer, ivUploadedImage, viewImageBorder, flCancelImageContainer);
    }
    
    /**
     * 设置事件监听器
     */
    private void setupListeners() {
        // 设置图片上传监听器
        eventHandler.setupUploadImageListener(flUploadImage);

        // 设置取消图片监听器
        eventHandler.setupCancelImageListener(flCancelImageContainer);
    
        // 设置智能优化按钮监听器
        eventHandler.setupSmartOptimizeListener(btnSmartOptimize);
        
        // 设置生成按钮监听器
        eventHandler.setupGenerateNowListener(btnGenerateNow);
        
        // 设置清除按钮监听器
        eventHandler.setupClearButtonListener(btnClear, etEditorInput);
        
        // 设置文本变化监听器
        eventHandler.setupTextChangeListener(etEditorInput);
        
        // 设置推荐刷新按钮监听器
        eventHandler.setupSuggestionRefreshListener(flSuggestionRefreshContainer);
        
        // 设置推荐点击监听器
        suggestionContainer.setOnClickListener(new com.garlario.flash.obfuscated.DispatchingClickListener(this, 3));
    }
    
    /**
     * 处理推荐点击事件
     */
    private void handleTrySuggestionClick(View v) {
        // End of the suggestion click path: the suggestion container's DispatchingClickListener
        // (kind 3) calls handleClick, which calls this method.
        eventHandler.handleTrySuggestion();
    }

    /** The suggestion container's click (DispatchingClickListener kind 3). */
    public static void handleClick(EditorView editorView, View v) {
        // Static and public, so the listener reaches this private handler through a plain
        // reference to the view.
        editorView.handleTrySuggestionClick(v);
    }

    /** Photos picked by this view's own PhotoPickerUtils (PhotoSelectionListener modes 0, 1, 2). */
    public static void loadPickedPhoto(EditorView editorView, Uri uri) {
        // All three entries behave identically: each passes the Uri to handleSelectedImage, which
        // forwards it to eventHandler.
        editorView.handleSelectedImage(uri);
    }

    public static void addPickedPhoto(EditorView editorView, Uri uri) {
        editorView.handleSelectedImage(uri);
    }

    public static void replacePickedPhoto(EditorView editorView, Uri uri) {
        editorView.handleSelectedImage(uri);
    }
    
    /**
     * 更新已选图片的显示
     */
    private void updateSelectedPhotoUI(Uri imageUri) {
        showUploadedImage(imageUri);
    }
    
    // ========== 公开API方法 ==========
    
    /**
     * 获取最大文本长度
     */
    public int getMaxTextLength() {
        return 500;
    }
    
    /**
     * 获取选择的图片Uri
     */
    public Uri getSelectedImageUri() {
        // Returns null if eventHandler is absent, and otherwise whatever eventHandler currently
        // holds.
        return eventHandler != null ? eventHandler.getSelectedImageUri() : null;
    }
    
    /**
     * 检查是否有已选择的图片
     */
    public boolean hasSelectedImage() {
        return eventHandler != null && eventHandler.hasSelectedImage();
    }

    public int getShowType(){
        return this.showType;
    }

    public String getText() {
        // Prefers the display area: a non-empty display text is returned, otherwise the editor
        // input, otherwise an empty string. Example: display "draft" with input "hi" gives
        // "draft", and an empty display with input "hi" gives "hi".
        if (tvContentDisplay != null && !TextUtils.isEmpty(tvContentDisplay.getText())){
            return tvContentDisplay.getText().toString();
        }
        if (etEditorInput != null){
            return etEditorInput.getText().toString();
        }
        return "";
    }

    /**
     * 转发Activity结果到事件处理器
     */
    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The hosting screen has to call these two forwarders from its own result callbacks,
        // because a View does not receive activity or permission results by itself.
        eventHandler.handleActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 转发权限结果到事件处理器
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        eventHandler.handlePermissionResult(requestCode, permissions, grantResults);
    }
    
    /**
     * 设置文本变化监听器
     */
    public void setTextChangeListener(TextChangeListener listener) {
        eventHandler.setTextChangeListener(listener);
    }
    
    /**
     * 设置图片选择监听器
     */
    public void setImageSelectedListener(ImageSelectedListener listener) {
        eventHandler.setImageSelectedListener(listener);
    }
    
    /**
     * 设置操作监听器
     */
    public void setOperationListener(OperationListener listener) {
        eventHandler.setOperationListener(listener);
    }
    
    /**
     * 设置推荐容器显示状态
     */
    public void setShowSuggestion(boolean show) {
        // The visibility setters tolerate a null view, which happens only when the inflated layout
        // lacks the id.
        if (suggestionContainer != null) {
            suggestionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 设置立即生成按钮显示状态
     */
    public void setShowGenerateButton(boolean show) {
        if (btnGenerateNow != null){
            if (show){
                showType = 2;
            }
            btnGenerateNow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    

    /**
     * 设置图片上传器显示状态
     */
    public void setShowImageUploader(boolean show) {
        if (imageUploaderContainer != null) {
            imageUploaderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置智能优化按钮显示状态
     */
    public void setShowSmartOptimizeButton(boolean show) {
        if (btnSmartOptimize != null){
            if (show){
                showType = 1;
            }
            btnSmartOptimize.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 设置字符计数显示状态
     */
    public void setShowCharCount(boolean show) {
        // These text and line settings go straight to config, and this view keeps no copy of them.
        config.setShowCharCount(show);
    }
    
    /**
     * 设置最大行数
     */
    public void setMaxLines(int maxLines) {
        config.setMaxLines(maxLines);
    }
    
    /**
     * 设置最小行数
     */
    public void setMinLines(int minLines) {
        config.setMinLines(minLines);
    }
    
    /**
     * 设置最大字符数
     */
    public void setMaxLength(int maxLength) {
        config.setMaxLength(maxLength);
    }
    
    /**
     * 设置上传提示语文本
     */
    public void setUploaderHintText(String text) {
        config.setUploaderHintText(text);
    }
    
    /**
     * 设置输入框提示语
     */
    public void setEditorHint(String hint) {
        config.setEditorHint(hint);
    }
    
    /**
     * 显示生成中状态
     */
    public void showGeneratingState(boolean isGenerating) {
        // helper was given the generating indicator views in initViews, and its generating
        // animation is stopped in onDetachedFromWindow.
        if (eventHandler != null) {
            eventHandler.showGeneratingState(isGenerating);
        }
    }
    
    /**
     * 获取内容展示区域的文本内容
     */
    public String getContentInDisplay() {
        // Reads only helper's display area, unlike getText, which falls back to the editor input.
        return helper != null ? helper.getContentInDisplayArea() : "";
    }
    
    /**
     * 隐藏内容展示区域
     */
    public void hideContentDisplay() {
        if (helper != null) {
            helper.hideContentDisplayArea();
        }
    }
    
    /**
     * 获取编辑框文本内容
     */
    public String getEditTextContent() {
        // Reads only the editor input and ignores the display area, unlike getText.
        return etEditorInput != null ? etEditorInput.getText().toString() : "";
    }

    /**
     * 获取编辑框
     */
    public EditText getEditText() {
        return etEditorInput;
    }
    
    /**
     * 刷新推荐文案
     */
    public void refreshSuggestion() {
        helper.refreshSuggestion();
    }
    
    /**
     * 显示已上传的图片
     */
    public void showUploadedImage(Uri imageUri) {
        if (helper != null) {
            helper.showUploadedImage(imageUri);
        }
    }
    
    /**
     * 隐藏已上传的图片
     */
    public void hideUploadedImage() {
        if (helper != null) {
            helper.hideUploadedImage();
        }
    }
    
    /**
     * 触发滚动到推荐文案
     */
    public void triggerScrollToSuggestion() {
        if (scrollCallback != null) {
            scrollCallback.scrollToSuggestion();
        }
    }
    
    /**
     * 设置滚动回调
     */
    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }
    
    /**
     * 设置输入框文本
     */
    public void setText(String text) {
        // A null text is ignored rather than clearing the field. Pass an empty string to clear it.
        if (etEditorInput != null && text != null) {
            etEditorInput.setText(text);
        }
    }
    
    /**
     * 显示内容展示区域
     */
    public void showContentInDisplay(String content) {
        if (helper != null) {
            helper.showContentInDisplayArea(content);
        }
    }
    
    /**
     * 初始化PhotoPickerUtils实例
     * 用于进行图片选择
     */
    public void initPhotoPickerUtils(Activity activity) {
        // A FragmentActivity is routed to the overload that registers a selection listener. Any
        // other Activity gets a PhotoPickerUtils built without a listener, and only on a call made
        // while none exists.
        if (activity instanceof FragmentActivity) {
            initPhotoPickerUtils((FragmentActivity) activity);
        } else if (photoPickerUtils == null) {
            activity.getApplicationContext();
            photoPickerUtils = new PhotoPickerUtils(activity);
            // 初始化eventHandler中的PhotoPickerUtils
            if (eventHandler != null) {
                eventHandler.initPhotoPickerUtils(activity);
            }
        }
    }
    
    /**
     * 初始化PhotoPickerUtils实例
     * 用于进行图片选择
     */
    public void initPhotoPickerUtils(FragmentActivity activity) {
        // Creates the picker only when none exists, but forwards the activity to eventHandler on
        // every call, even when this view already has a picker.
        if (photoPickerUtils == null) {
            // 先创建PhotoPickerUtils实例
            photoPickerUtils = new PhotoPickerUtils(activity, new com.garlario.flash.obfuscated.PhotoSelectionListener(this, 1));
        }
        // 初始化eventHandler中的PhotoPickerUtils
        if (eventHandler != null) {
            eventHandler.initPhotoPickerUtils(activity);
        }
    }
    
    /**
     * 基于Fragment初始化PhotoPickerUtils实例
     */
    public void initPhotoPickerUtils(Fragment fragment) {
        // Unlike the FragmentActivity and View overloads, this one tells eventHandler about the
        // fragment only on the call that creates the picker. Later calls do nothing.
        if (photoPickerUtils == null) {
            photoPickerUtils = new PhotoPickerUtils(fragment, new com.garlario.flash.obfuscated.PhotoSelectionListener(this, 0));
            // 初始化eventHandler中的PhotoPickerUtils
            if (eventHandler != null) {
                eventHandler.initPhotoPickerUtils(fragment);
            }
        }
    }
    
    /**
     * 基于View初始化PhotoPickerUtils实例
     */
    public void initPhotoPickerUtils(View view) {
        // Same pattern as the FragmentActivity overload: the picker is created only when none
        // exists, and the view is forwarded to eventHandler on every call.
        if (photoPickerUtils == null) {
            photoPickerUtils = new PhotoPickerUtils(view, new com.garlario.flash.obfuscated.PhotoSelectionListener(this, 2));
        }
        // 初始化eventHandler中的PhotoPickerUtils
        if (eventHandler != null) {
            eventHandler.initPhotoPickerUtils(view);
        }
    }
    
    /**
     * 初始化传递的PhotoPickerUtils实例
     * 支持预初始化的PhotoPickerUtils实例
     */
    public void setPreInitializedPhotoPickerUtils(PhotoPickerUtils photoPickerUtils) {
        // A null argument is ignored. A non-null one replaces any existing picker, including one
        // from initPhotoPickerUtils, and gets a listener that feeds handleSelectedPhotos.
        if (photoPickerUtils != null) {
            this.photoPickerUtils = photoPickerUtils;
            // 设置图片选择完成回调
            this.photoPickerUtils.setOnSelectCompleteListener(new PhotoPickerUtils.OnSelectCompleteListener() {
                @Override
                public void onSelectComplete(List<Uri> selectedUris) {
                    // A null or empty result is dropped here, so handleSelectedPhotos always
                    // receives at least one Uri from this path.
                    if (selectedUris != null && !selectedUris.isEmpty()) {
                        handleSelectedPhotos(selectedUris);
                    }
                }
            });
            
            // 应用预设的选中状态
            applyPresetSelections();
            
            // 设置eventHandler中的PhotoPickerUtils
            if (eventHandler != null) {
                eventHandler.setPhotoPickerUtils(photoPickerUtils);
            }
        }
    }
    
    /**
     * 应用预设的选中状态
     */
    private void applyPresetSelections() {
    }
    
    // ========== 回调接口定义 ==========
    
    public interface OperationListener {
        /**
         * Implemented by the host and registered through setOperationListener. This class never
         * calls it directly; the registration is passed to eventHandler.
         */
        void onSmartOptimize(String content);
        void onGenerateNow(String content);
        void onClear();
    }

    public interface ImageSelectedListener {
        /**
         * Registered through setImageSelectedListener and handed to eventHandler. A selection
         * reports its Uri, and a removal reports nothing.
         */
        void onImageSelected(Uri imageUri);

        void onImageRemoved();
    }
    
    public interface TextChangeListener {
        /**
         * Registered through setTextChangeListener and handed to eventHandler.
         */
        void onTextChanged(String fullText);
    }
    
    /**
     * 视图生命周期管理 - 组件销毁时清理资源
     */
    @Override
    public void onDetachedFromWindow() {
        // super runs first, then helper's generating animation is stopped so it does not keep
        // running for a detached view.
        super.onDetachedFromWindow();
        // 清理资源
        if (helper != null) {
            helper.stopGeneratingAnimation();
        }
    }
    
    /**
     * 视图生命周期管理 - 组件暂停时禁用BlurView以节省GPU资源
     */
    public void onFragmentPause() {
        // 禁用BlurView，避免在Fragment不可见时消耗GPU资源
        disableAllBlurViews();
    }
    
    /**
     * 视图生命周期管理 - 组件恢复时启用BlurView
     */
    public void onFragmentResume() {
        // 启用BlurView，恢复正常的模糊效果
        enableAllBlurViews();
    }
    
    /**
     * 处理SizeChanged事件，确保在尺寸变化时正确设置最大高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on each size change because initViews runs before layout. The cap uses the
        // display height rather than this view's new h, so its value changes only when the display
        // metrics change.
        setContentDisplayMaxHeight();
    }
    
    /**
     * 设置内容展示容器的最大高度为屏幕高度的20%，并应用到ScrollView
     */
    private void setContentDisplayMaxHeight() {
        if (contentDisplayContainer != null) {
            // 获取屏幕高度并计算最大高度值
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Example: a display 2400 px tall gives (int)(2400 * 0.2f) = 480 px as the scroll
            // view's maximum height.
            int maxHeight = (int) (screenHeight * CONTENT_DISPLAY_MAX_HEIGHT_RATIO);
            
            // 获取ScrollView视图并设置最大高度
            EditorScrollView scrollView = contentDisplayContainer.findViewById(R.id.content_scroll_view);
            // Skipped if the display container has no content_scroll_view inside it.
            if (scrollView != null) {
                scrollView.setMaxHeight(maxHeight);
            }
        }
    }



}
