/*
 * Runs one editor screen whose launch title picks which generation request it submits: an AI
 * drawing, a picture-to-video job or a text-to-video job. onCreate copies the display flags and
 * the title from the launch intent, inflates the skeleton layout, creates the photo picker and
 * posts a DelayedInitTask to the decor view 10 ms later. onStart hands the stored flags to
 * editorContainer, and the editor calls back into onGenerate. onGenerate validates the input,
 * builds a JSON map, shows loadingDialog and enqueues the request with a GenerateCallback tagged
 * 0, 1 or 2. editorContainer is not assigned in this class, so the lifecycle and result hooks
 * null-check it before forwarding.
 */
package com.garlario.flash.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.model.video.Image2VideoParams;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.obfuscated.GenerateCallback;
import com.garlario.flash.obfuscated.ToastUtils;
import com.garlario.flash.obfuscated.PhotoSelectListener;
import com.garlario.flash.obfuscated.DelayedInitTask;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.PhotoPickerUtils;
import com.garlario.flash.view.editor.EditorContainer;

import java.util.HashMap;
import java.util.Map;

public class Image2VideoActivity extends BaseActivity implements EditorContainer.OnGenerateListener {
    /**
     * Passed as GenerateCallback's tag for the drawing request and as the initial tab when opening
     * creation records.
     */
    public static final int DEFAULT_INDEX = 0;
    public TextView infoTextView;
    public PhotoPickerUtils photoPickerUtils;
    public EditorContainer editorContainer;
    public LoadingDialog loadingDialog;
    public LinearLayout progressPanel;
    public android.widget.TextView progressTextView;
    public android.widget.TextView progressPercentageView;
    
    /**
     * These true defaults only survive if getIntent() returns null; otherwise onCreate overwrites
     * every flag from the extras.
     */
    public boolean showImageUploader = true;
    public boolean showSmartOptimize = true;
    public boolean showGenerateNow = true;
    public boolean showSuggestion = true;
    public boolean showStyleSelector = true;
    public boolean showMusicSelector = true;
    public boolean showAspectRatioSelector = true;
    
    /**
     * Compared by exact string in onGenerate to choose the request type, so a title that matches
     * neither literal falls through to text-to-video.
     */
    public String title = "图生视频";
    /**
     * Sent unchanged as the points field in all three request bodies.
     */
    public int points = 5;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as false for every flag except the aspect-ratio selector, so a
            // launch with no extras leaves only that selector on; onStart then passes (false,
            // false, false, false, false, false, false, true) to the editor.
            showImageUploader = intent.getBooleanExtra("show_image_uploader", false);
            showSmartOptimize = intent.getBooleanExtra("show_smart_optimize", false);
            showGenerateNow = intent.getBooleanExtra("show_generate_now", false);
            showSuggestion = intent.getBooleanExtra("show_suggestion", false);
            showStyleSelector = intent.getBooleanExtra("show_style_selector", false);
            showMusicSelector = intent.getBooleanExtra("show_music_selector", false);
            showAspectRatioSelector = intent.getBooleanExtra("show_aspect_ratio_selector", true);
            
            // Checked with hasExtra so the default title is kept when no title was sent; an
            // explicit null title is still stored, and the null check below falls back to the
            // default for the title bar.
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            }
        }

        setupTransparentStatusBar();
        setContentView(R.layout.activity_image2video_skeleton);

        setupTitleBarBackground(title != null ? title : "图生视频", true);
        
        setupNavigationBarColor(0);
        
        photoPickerUtils = new PhotoPickerUtils(this, new PhotoSelectListener(this));
        
        // Deferring by 10 ms lets the content view attach to the window before DelayedInitTask
        // runs.
        getWindow().getDecorView().postDelayed(new DelayedInitTask(this, 0), 10L);
    }

    /**
     * Static helper that opens the creation records screen on tab 0 with category -1.
     */
    public static void openCreationRecords(Image2VideoActivity activity) {
        Intent intent = new Intent(activity, CreationRecordActivity.class);
        intent.putExtra("initial_tab", DEFAULT_INDEX);
        intent.putExtra("initial_category", -1);
        activity.startActivity(intent);
    }

    // Smart optimize is always on; generate-now, suggestion and progress container are always off
    public static Intent createIntent(Context context, String title, boolean showImageUploader,
                                      boolean showStyleSelector, boolean showMusicSelector,
                                      boolean showAspectRatioSelector) {
        Intent intent = new Intent(context, Image2VideoActivity.class);
        intent.putExtra("show_image_uploader", showImageUploader);
        intent.putExtra("show_smart_optimize", true);
        intent.putExtra("show_generate_now", false);
        intent.putExtra("show_suggestion", false);
        intent.putExtra("show_style_selector", showStyleSelector);
        intent.putExtra("show_music_selector", showMusicSelector);
        intent.putExtra("show_aspect_ratio_selector", showAspectRatioSelector);
        intent.putExtra("show_progress_container", false);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public final void onGenerate(Image2VideoParams params) {
        // While the editor reports isDisplay() the description is still being optimized, so
        // generation is refused with a toast instead of sending unfinished text.
        if (editorContainer.isDisplay()) {
            ToastUtils.showToast("文字正在优化中，请等待");
            return;
        }
        
        if ("AI绘图".equals(title)) {
            // Drawing only needs a description; no picture or music fields are sent on this path.
            if (TextUtils.isEmpty(params.getDescription())) {
                ToastUtils.showToast("请输入画面描述");
                return;
            }
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("description", params.getDescription());
            stringObjectMap.put("styleName", params.getStyleName());
            stringObjectMap.put("styleId", params.getStyleId());
            stringObjectMap.put("pictureSizeId", params.getPictureSizeId());
            stringObjectMap.put("pictureSize", params.getPictureSize());
            stringObjectMap.put("points", points);
            loadingDialog.showLoading();
            NetworkManager.getIns().createService(AIDataApi.class)
                .createAiDraw(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(stringObjectMap)))
                .enqueue(new GenerateCallback(this, DEFAULT_INDEX));
        } else if ("图生视频".equals(title)) {
            // Picture-to-video requires both a picture URL and a description, checked in that
            // order, so with neither the user sees only the add-picture toast.
            if (TextUtils.isEmpty(params.getPictureUrl())) {
                ToastUtils.showToast("请添加图片");
                return;
            }
            if (TextUtils.isEmpty(params.getDescription())) {
                ToastUtils.showToast("请输入画面描述");
                return;
            }
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("description", params.getDescription());
            stringObjectMap.put("pictureUrl", params.getPictureUrl());
            // With isNoMusic the music keys are left out of the map entirely rather than sent as
            // null.
            if (!params.isNoMusic()) {
                stringObjectMap.put("musicName", params.getMusicName());
                stringObjectMap.put("musicUrl", params.getMusicUrl());
            }
            stringObjectMap.put("points", points);
            // The loading dialog is shown only after validation passes, so a rejected input never
            // opens it.
            loadingDialog.showLoading();
            NetworkManager.getIns().createService(AIDataApi.class)
                .createPictureGenerateVideo(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(stringObjectMap)))
                .enqueue(new GenerateCallback(this, 1));
        } else {
            // Any other title is treated as text-to-video, which sends style and size like the
            // drawing path plus the optional music fields.
            if (TextUtils.isEmpty(params.getDescription())) {
                ToastUtils.showToast("请输入画面描述");
                return;
            }
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("description", params.getDescription());
            stringObjectMap.put("styleName", params.getStyleName());
            stringObjectMap.put("styleId", params.getStyleId());
            stringObjectMap.put("pictureSizeId", params.getPictureSizeId());
            stringObjectMap.put("pictureSize", params.getPictureSize());
            if (!params.isNoMusic()) {
                stringObjectMap.put("musicName", params.getMusicName());
                stringObjectMap.put("musicUrl", params.getMusicUrl());
            }
            stringObjectMap.put("points", points);
            loadingDialog.showLoading();
            NetworkManager.getIns().createService(AIDataApi.class)
                .createTextGenerateVideo(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(stringObjectMap)))
                .enqueue(new GenerateCallback(this, 2));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the editor once it exists; before that only the
        // superclass sees it.
        if (editorContainer != null) {
            editorContainer.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (editorContainer != null) {
            editorContainer.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        if (editorContainer != null) {
            editorContainer.onViewDestroy();
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        if (editorContainer != null) {
            if (editorContainer != null) {
                // Flags are reapplied on every start, before onViewResume, so the editor is
                // reconfigured each time the screen returns; the fifth argument is always false.
                editorContainer.configureDisplay(showImageUploader, showSmartOptimize, showGenerateNow, 
                                     showSuggestion, false, showStyleSelector, 
                                     showMusicSelector, showAspectRatioSelector);
            }
            editorContainer.onViewResume();
        }
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        if (editorContainer != null) {
            // onPause and onStop both forward onViewPause, so leaving the screen fully calls it
            // twice and the editor has to tolerate a repeated call.
            editorContainer.onViewPause();
        }
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        if (editorContainer != null) {
            editorContainer.onViewPause();
        }
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bottom navigation setup is redone each time the window regains focus.
        if (hasFocus) {
            setupBottomNavigation();
        }
    }
    
}
