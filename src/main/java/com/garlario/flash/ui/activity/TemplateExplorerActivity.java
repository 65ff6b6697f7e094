/*
 * Opens a template detail screen with a shared-element enter animation. The animation is postponed
 * in onCreate, and the remaining setup runs as a BackgroundTask posted to the decor view after the
 * skeleton layout is in place. The isDataLoaded and isVideoReady flags gate
 * startTransitionIfReady, which posts a DelayedActivityTask only when both are true. The template
 * id from the intent is also stored in the application's pendingNavigation field, and the video
 * player is released in onDestroy.
 */
package com.garlario.flash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.R;
import com.garlario.flash.obfuscated.BackgroundTask;
import com.garlario.flash.obfuscated.DelayedActivityTask;
import com.garlario.flash.obfuscated.TemplateTransitionListener;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.utils.NavigationBarUtils;
import com.garlario.flash.widget.NoOperationVideoPlayer;

public class TemplateExplorerActivity extends BaseActivity {

    public View topSpace;
    public View bottomSpace;
    public View contentView;
    public ImageView authorImage;
    public TextView authorName;
    public ImageView coverImage;
    public FrameLayout videoContainer;
    public TextView priceText;
    public TextView durationText;
    public TextView promptText;
    public TextView usageText;
    public NoOperationVideoPlayer videoPlayer;
    public LoadingDialog loadingDialog;

    public String templateId;
    public String coverUrl;
    public String category;
    public String description;
    public static final int DEFAULT_INDEX = 0;
    
    /**
     * Both flags start false; until both are true, startTransitionIfReady does nothing.
     */
    public boolean isDataLoaded = false;
    public boolean isVideoReady = false;
    public int transitionDuration = 35;

    // Runs the delayed task only once both flags are set
    public static void startTransitionIfReady(TemplateExplorerActivity activity) {
        boolean dataLoaded = activity.isDataLoaded;
        boolean videoReady = activity.isVideoReady;
        if (dataLoaded && videoReady) {
            // The task runs 300 ms later on the Handler of the calling thread.
            new Handler().postDelayed(new DelayedActivityTask(activity, 0), 300L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The enter transition stays paused until startPostponedEnterTransition is called; the
        // ChangeBounds below animates shared-element bounds over 250 ms and reports to
        // TemplateTransitionListener.
        postponeEnterTransition();
        
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(250);
        changeBounds.addListener(new TemplateTransitionListener(this));
        getWindow().setSharedElementEnterTransition(changeBounds);
        
        setupTransparentStatusBar();
        setContentView(R.layout.activity_template_explorer_skeleton);
        
        setupNavigationBarColor(0);

        Intent intent = getIntent();
        templateId = intent.getStringExtra("template_id");
        
        // Stores the template id, which is null when the extra is missing, in a field of the
        // application instance.
        FlashDreamApplication.instance.pendingNavigation = templateId;

        setupTitleBar("创作同款", true, true);
        setTitleTextVisible(false);
        setTitleBarVisible(true);
        
        // Posting to the decor view runs the BackgroundTask on the main thread after onCreate
        // returns, once the skeleton layout is attached.
        getWindow().getDecorView().post(new BackgroundTask(this, 8));
    }
    
    @Override
    public final void onDestroy() {
        // videoPlayer is released before super.onDestroy; it must have been assigned by then, as
        // there is no null check.
        videoPlayer.release();
        super.onDestroy();
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View bottomSpace = findViewById(R.id.bottom_space);
            if (bottomSpace != null) {
                int bottomInset = NavigationBarUtils.getBottomInsetHeight();
                
                // A positive inset sizes the spacer to the bottom inset height, for example a 126
                // px inset gives a 126 px spacer; 0 or less removes it with GONE so it takes no
                // space.
                if (bottomInset > 0) {
                    ViewGroup.LayoutParams layoutParams = bottomSpace.getLayoutParams();
                    layoutParams.height = bottomInset;
                    bottomSpace.setLayoutParams(layoutParams);
                    bottomSpace.setVisibility(View.VISIBLE);
                } else {
                    bottomSpace.setVisibility(View.GONE);
                }
            }
        }
    }
}
