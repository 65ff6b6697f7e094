/*
 * Shows one creation record, passed in as JSON, either as a looping video in the player or as an
 * image sized to the record's own aspect ratio, with save and again buttons and a helper that
 * downloads the content. onCreate parses the "dataString" extra into record and uses its create
 * type to choose the video branch or the image branch; each branch hands this activity to a
 * listener built with index 0. tryShowContent can be called after either readiness flag is set,
 * and it acts only on a call that finds both flags true. downloadToStorage and onDestroy rely on
 * the views and record that onCreate sets up.
 */
package com.garlario.flash.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.garlario.flash.R;
import com.garlario.flash.manager.download.DownloadUtil;
import com.garlario.flash.model.user.CreateRecordBean;
import com.garlario.flash.obfuscated.ActivityEventAdapter;
import com.garlario.flash.obfuscated.ButtonClickListener;
import com.garlario.flash.obfuscated.ContentLayoutListener;
import com.garlario.flash.obfuscated.DispatchRunnable;
import com.garlario.flash.obfuscated.DownloadCallback;
import com.garlario.flash.obfuscated.GlideLoadListener;
import com.garlario.flash.obfuscated.LoadingConfig;
import com.garlario.flash.obfuscated.VideoPlayerBuilder;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.widget.NoOperationVideoPlayer;

public class CreationDetailActivity extends BaseActivity {

    /**
     * Used as a plain 0 in several places: the save button's listener index, the layout listener
     * index, the GSY show type, and the video and Glide callback indexes.
     */
    public static final int INITIAL_INDEX = 0;
    public NoOperationVideoPlayer videoPlayer;
    public ImageView imageView;
    public View buttonContainer;
    public TextView saveButton;
    public TextView againButton;
    public boolean viewReady = false;
    public boolean dataReady = false;
    public LoadingDialog loadingDialog;

    /**
     * Stays null when the intent extra is empty, because onCreate returns before parsing.
     */
    public CreateRecordBean.Records record;

    /**
     * Posts the DispatchRunnable with index 5, 300 ms later, on a Handler bound to the calling
     * thread's Looper, so it must be called from a thread that has one, such as the main thread.
     */
    public static void tryShowContent(CreationDetailActivity activity) {
        if (activity.viewReady && activity.dataReady) {
            new Handler().postDelayed(new DispatchRunnable(activity, 5), 300);
        }
    }

    /**
     * The file name is the part of the content string from its last '/' to the end, appended to
     * the public Downloads directory path. A content string with no '/' makes lastIndexOf return
     * -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public final void downloadToStorage() {
        String downloadPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/"
                + record.getContent().substring(record.getContent().lastIndexOf("/"), record.getContent().length());

        // The result is reported through a DownloadCallback built with this activity.
        DownloadUtil.download(record.getContent(), downloadPath, new DownloadCallback(this));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creation_detail);

        // Both cancel options are switched off before the config is attached, and the dialog is
        // kept in the field for later use.
        LoadingConfig loadingConfig = new LoadingConfig(3);
        loadingConfig.cancelOnTouchOutside = loadingConfig.cancelable = Boolean.FALSE;
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.config = loadingConfig;
        this.loadingDialog = loadingDialog;

        buttonContainer = findViewById(R.id.fl_button_container);

        ConstraintLayout rootView = findViewById(R.id.content_view);
        imageView = findViewById(R.id.image_view);
        videoPlayer = findViewById(R.id.guide_video_player);
        saveButton = findViewById(R.id.tv_save_button);
        againButton = findViewById(R.id.tv_again);

        // The two buttons share one listener class and are told apart by index: 0 for save and 1
        // for again.
        saveButton.setOnClickListener(new ButtonClickListener(this, INITIAL_INDEX));
        againButton.setOnClickListener(new ButtonClickListener(this, 1));

        enableImmersiveStatusBar();
        setStatusBarColor(Color.TRANSPARENT);

        // 添加全局布局监听器
        View contentView = findViewById(android.R.id.content);
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        // A global layout listener is called on every layout pass of the window's content view,
        // which is passed in along with this activity.
        observer.addOnGlobalLayoutListener(new ContentLayoutListener(INITIAL_INDEX, this, contentView));

        // initTitleBar runs before titleBarView is read below, and that field is still
        // null-checked.
        initTitleBar("创作详情", true, true);
        setShareButtonVisible(false);
        setGuideButtonVisible(true);
        if (this.titleBarView != null) {
            // Fully transparent, which lets the immersive background show through the title bar.
            this.titleBarView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Without the extra, onCreate stops here, so record stays null and the player and image
        // view keep their layout visibility.
        String jsonString = getIntent().getStringExtra("dataString");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        record = JsonParseUtil.parseObject(jsonString, CreateRecordBean.Records.class);

        // Only the exact string "video" chooses the player; any other create type, null included,
        // goes to the image branch.
        if ("video".equals(record.getCreateType())) {
            videoPlayer.setVisibility(View.VISIBLE);
            // setShowType is a static setter on GSYVideoType, so it is not tied to this player
            // view.
            GSYVideoType.setShowType(INITIAL_INDEX);
            // The player caches while it plays, loops, and ignores touch gestures and rotation;
            // these settings apply at build(videoPlayer), before startPlayLogic begins loading.
            new VideoPlayerBuilder().setUrl(record.getContent()).setCacheWithPlay(true).setLooping(true).setRotateViewAuto(false).setLockLand(false)
                    .setIsTouchWiget(false).setShowFullAnimation(false).setNeedLockFull(false)
                    .setVideoAllCallBack(new ActivityEventAdapter(this, INITIAL_INDEX)).build(videoPlayer);
            videoPlayer.startPlayLogic();
        } else {

            imageView.setVisibility(View.VISIBLE);

            // pictureSize must look like "w:h". For example, "3:4" splits into "3" and "4" and
            // becomes dimensionRatio "3:4". A value without ':' yields one part, so index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] aspectRatioParts = record.getPictureSize().split(":");
            ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // With both sides constrained and no side named, the view takes the largest size at
            // the picture's own aspect that fits them.
            imageLayoutParams.dimensionRatio = aspectRatioParts[0] + ":" + aspectRatioParts[1];
            imageView.setLayoutParams(imageLayoutParams);

            // dontTransform stops Glide from applying transformations, so the view's ratio alone
            // sets the shape. All data is disk-cached, the load runs at top priority, no
            // placeholder shows while loading, and error_image shows if the load fails.
            RequestOptions glideOptions = new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).placeholder(null).error(R.drawable.error_image);
            Glide.with(CreationDetailActivity.this).load(record.getContent()).apply(glideOptions).listener(new GlideLoadListener(this, INITIAL_INDEX)).into(imageView);

        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // This also runs for image records, because the player is found in onCreate in every case.
        videoPlayer.release();
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained. For example, a 48 px bottom inset makes the spacer 48 px
        // tall and visible, while 0 sets it to GONE so it takes no space.
        if (hasFocus) {
            View bottomSpace = findViewById(R.id.bottom_space);
            if (bottomSpace != null) {
                int bottomHeight = NavigationBarUtils.getBottomInsetHeight();
                if (bottomHeight > 0) {
                    ViewGroup.LayoutParams params = bottomSpace.getLayoutParams();
                    params.height = bottomHeight;
                    bottomSpace.setLayoutParams(params);
                    bottomSpace.setVisibility(View.VISIBLE);
                } else {
                    bottomSpace.setVisibility(View.GONE);
                }
            }
        }
    }

}
