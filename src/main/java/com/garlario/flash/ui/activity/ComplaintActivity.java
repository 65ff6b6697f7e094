/*
 * Complaint form screen. onCreate makes the status bar transparent, adds a transparent title bar,
 * creates the photo picker and wires the form. Clicks on the four type tabs, the upload area, the
 * two cancel-image views and the submit area go to ComplaintTabClickListener with indexes 0 to 7,
 * and InputLengthWatcher follows the complaint text. selectTab highlights one tab and keeps
 * complaintType matched to it. The result and permission callbacks are passed on to
 * PhotoPickerUtils, and a picked photo's Uri is stored and uploaded through ImageUploader with
 * DelegatingCallbacks index 2.
 */
package com.garlario.flash.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.ComplaintTabClickListener;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.obfuscated.InputLengthWatcher;
import com.garlario.flash.utils.PhotoPickerUtils;
import com.garlario.flash.utils.upload.ImageUploader;

import java.util.regex.Pattern;

/**
 * 投诉页面Activity
 * 实现投诉功能，包括投诉类型选择、内容输入、联系方式输入和图片上传
 */
public class ComplaintActivity extends BaseActivity implements PhotoPickerUtils.OnPhotoSelectedListener {
    
    // 手机号格式
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    public String uploadedImageUrl;
    public TextView tabUser, tabContent, tabCopyright, tabOther;
    /**
     * Starts as the label that selectTab uses for type 0; no tab background is changed at start.
     */
    public String complaintType = "用户举报";
    public FrameLayout uploadImageContainer;
    public FrameLayout uploadedImageContainer;
    public ImageView uploadedImage;
    public ImageView cancelImage;
    public View cancelImageContainer;
    public View submitContainer;
    public Uri selectedImageUri;
    public EditText complaintInput;
    public EditText contactInput;
    public TextView charCount;
    public PhotoPickerUtils photoPicker;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        // Called before the title bar is set up, so content already draws under the transparent
        // status bar.
        setupTransparentStatusBar();

        // 设置标题栏
        setupTitleBar("投诉",true, true);

        // The activity is both the host and the OnPhotoSelectedListener. It is created before
        // initViews, so it exists before any result or permission callback is passed on to it.
        photoPicker = new PhotoPickerUtils(this, this);

        // 初始化视图
        initViews();

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        tabUser = findViewById(R.id.tv_complaint_tab_user);
        tabContent = findViewById(R.id.tv_complaint_tab_content);
        tabCopyright = findViewById(R.id.tv_complaint_tab_copyright);
        tabOther = findViewById(R.id.tv_complaint_tab_other);
        complaintInput = findViewById(R.id.et_complaint_input);
        contactInput = findViewById(R.id.et_contact_input);
        charCount = findViewById(R.id.tv_char_count);
        uploadImageContainer = findViewById(R.id.fl_upload_image);
        uploadedImageContainer = findViewById(R.id.ll_uploaded_image_container);
        
        // The uploaded-image views are looked up inside their container; if the container is
        // missing they stay null, and their listeners below are skipped.
        if (uploadedImageContainer != null) {
            uploadedImage = uploadedImageContainer.findViewById(R.id.iv_uploaded_image);
            cancelImage = uploadedImageContainer.findViewById(R.id.iv_cancel_image);
            cancelImageContainer = uploadedImageContainer.findViewById(R.id.fl_cancel_image_container);
        }
        submitContainer = findViewById(R.id.cl_complaint_submit_container);

        // 默认情况下隐藏上传图片的容器
        if (uploadedImageContainer != null) {
            // Hidden at start, so only the upload area shows until an image is chosen.
            uploadedImageContainer.setVisibility(View.GONE);
        }

        // The tabs, upload area and submit area are not null-checked, so the layout must provide
        // each of them.
        tabUser.setOnClickListener(new ComplaintTabClickListener(this, 0));
        tabContent.setOnClickListener(new ComplaintTabClickListener(this, 1));
        tabCopyright.setOnClickListener(new ComplaintTabClickListener(this, 2));
        tabOther.setOnClickListener(new ComplaintTabClickListener(this, 3));

        uploadImageContainer.setOnClickListener(new ComplaintTabClickListener(this, 4));
        
        if (cancelImage != null) {
            cancelImage.setOnClickListener(new ComplaintTabClickListener(this, 5));
        }
        
        if (cancelImageContainer != null) {
            cancelImageContainer.setOnClickListener(new ComplaintTabClickListener(this, 6));
        }

        submitContainer.setOnClickListener(new ComplaintTabClickListener(this, 7));

        // Watcher index 0 follows changes to the complaint text; charCount is the counter view
        // found above.
        complaintInput.addTextChangedListener(new InputLengthWatcher(this, 0));
    }

    /**
     * 选择投诉类型标签
     * @param type 投诉类型（0-用户举报，1-内容违规，2-侵权投诉，3-其他）
     */
    public final void selectTab(int type) {
        // 重置所有标签状态
        tabUser.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_normal, getTheme()));
        // All four tabs are first reset to the normal background, so that at most one ends up
        // highlighted.
        tabContent.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_normal, getTheme()));
        tabCopyright.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_normal, getTheme()));
        tabOther.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_normal, getTheme()));

        // 设置选中状态
        switch (type) {
            // For a type outside 0 to 3, every tab stays normal and complaintType keeps its
            // previous value.
            case 0:
                complaintType = "用户举报";
                tabUser.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_selected, getTheme()));
                break;
            case 1:
                complaintType = "内容违规";
                tabContent.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_selected, getTheme()));
                break;
            case 2:
                complaintType = "侵权投诉";
                tabCopyright.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_selected, getTheme()));
                break;
            case 3:
                complaintType = "其他";
                tabOther.setBackground(getResources().getDrawable(R.drawable.bg_complaint_tab_selected, getTheme()));
                break;
        }
    }

    /**
     * Every result is passed on; the picker decides by requestCode whether the result is its own.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Permission results are passed on the same way, so the picker can continue after the user
     * answers.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoPicker.handlePermissionResult(requestCode, permissions, grantResults);
    }
    
    /**
     * The Uri is stored before the upload starts, so it is kept whatever the upload result. The
     * upload uses the base context, and its result goes to DelegatingCallbacks index 2.
     */
    @Override
    public final void onPhotoSelected(Uri photoUri) {
        selectedImageUri = photoUri;
        
        // 将图片上传到服务器
        ImageUploader.uploadImage(getBaseContext(), photoUri, new DelegatingCallbacks(this, 2));
    }
}
