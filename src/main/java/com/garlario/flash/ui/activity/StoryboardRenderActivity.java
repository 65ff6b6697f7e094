/*
 * Builds the storyboard render settings screen. onCreate inflates the layout, takes the title and
 * record id from the intent, styles the two progress nodes and attaches a StoryboardClickListener
 * to four setting rows and the render button, each with its own index from 0 to 4. It then starts
 * two asynchronous loads: the font list, as a local lookup and a network request under the same
 * URL path, and the draft content for recordId. Selection state is held in public fields, and
 * updateVoiceActorValue and updateSubtitleFontValue copy it into the row value views.
 * setupBottomSheet styles any BottomSheetDialog passed to it, and onDestroy releases mediaPlayer
 * if one is set.
 */
package com.garlario.flash.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garlario.flash.R;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.ClickIdResolver;
import com.garlario.flash.obfuscated.DismissListenerAdapter;
import com.garlario.flash.obfuscated.DraftContentCallback;
import com.garlario.flash.obfuscated.FontEntry;
import com.garlario.flash.obfuscated.GradientBackground;
import com.garlario.flash.obfuscated.LoadingConfig;
import com.garlario.flash.obfuscated.ShowListenerAdapter;
import com.garlario.flash.obfuscated.StoryboardAdapter;
import com.garlario.flash.obfuscated.StoryboardClickListener;
import com.garlario.flash.obfuscated.TaskWrapper;
import com.garlario.flash.ui.dialog.LoadingDialog;
import com.garlario.flash.utils.DialogAnimationUtils;
import com.garlario.flash.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StoryboardRenderActivity extends BaseActivity {

    public RecyclerView settingsList;
    public StoryboardAdapter settingsAdapter;

    /**
     * Ids of the chosen font, voice and background music; null means nothing has been chosen yet.
     */
    public String fontId = null;
    public String voiceId = null;
    public String bgmId = null;

    public boolean subtitleEnabled = false;
    /**
     * Default subtitle font name; updateSubtitleFontValue falls back to the same name when this is
     * null or empty.
     */
    public String subtitleFont = "思源黑体";

    public String mTitle = "分镜绘制";
    public String voiceActor = null;
    public String recordId = "";

    public MediaPlayer mediaPlayer = null;

    /**
     * Recomputed at the start of updateSubtitleFontValue as fontList != null, so it turns true
     * once either font-list load has stored a list.
     */
    public boolean fontListLoaded = false;
    /** The FontBeans of common/getFontList, set by the cache and the network loads. */
    public List fontList;
    /**
     * Name-to-resource entries searched by exact name in updateSubtitleFontValue; cleared in
     * onCreate before the font list is requested.
     */
    public final ArrayList<FontEntry> fontItems = new ArrayList<>();
    public List voiceList;
    public static final int DEFAULT_INDEX = 0;
    public LoadingDialog loadingDialog;
    public BgmBean selectedBgm;
    public LinearLayout generationNode;
    public LinearLayout renderingNode;
    /**
     * Checks substrings in a fixed order and returns the first match, so a name containing
     * "阿里巴巴普惠体" plus a weight suffix still maps to font_alibaba_puhuiti; any name without a match
     * gives font_medium; fontName must not be null, since contains is called on it directly.
     */
    public static String getFontResourceName(String fontName) {
        if (fontName.contains("站酷高端黑")) {
            return "font_zcool_gdh";
        } else if (fontName.contains("阿里巴巴普惠体")) {
            return "font_alibaba_puhuiti";
        } else if (fontName.contains("阿里妈妈刀隶体")) {
            return "font_alibaba_daoliti";
        } else if (fontName.contains("阿里妈妈东方大楷")) {
            return "font_alibaba_dongfangdakai";
        } else if (fontName.contains("阿里妈妈数黑体")) {
            return "font_alibaba_shuheiti";
        } else if (fontName.contains("钉钉进步体")) {
            return "font_dingtalk_jinbuti";
        } else if (fontName.contains("思源黑体")) {
            return "font_source_han_sans";
        }
        return "font_medium";
    }

    /**
     * Both the two-stop border and the fill are built from resources and colors here; the fill is
     * #14FFFFFF at both stops, that is white at alpha 0x14 (20 of 255, about 8 percent).
     */
    public final GradientBackground createProgressNodeBackground() {
        int[] borderColors = {
            getResources().getColor(R.color.progress_node_border_start),
            getResources().getColor(R.color.progress_node_border_end)
        };
        
        int[] fillColors = { Color.parseColor("#14FFFFFF"), Color.parseColor("#14FFFFFF") };
        
        float density = getResources().getDisplayMetrics().density;
        // The radius is 25.71429 dp turned into pixels; at density 3.0 it comes to about 77.14 px,
        // and the stroke width on the next call comes to 3 px.
        float radius = density * 25.71429F;
        
        // Eight equal values, so every corner gets the same radius.
        float[] cornerRadii = {
            radius, radius, radius, radius,
            radius, radius, radius, radius
        };
        
        return new GradientBackground(
            borderColors, 
            fillColors, 
            1 * density, 
            cornerRadii, 
            1, 
            1
        );
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.fragment_storyboard_render);

        adjustBottomSpace();

        Intent intent = getIntent();
        // Intent extras override the field defaults only when present; without "recordId" the
        // draft request below is sent with an empty string.
        if (intent != null && intent.hasExtra("title")) {
            mTitle = intent.getStringExtra("title");
        }
        if (intent != null && intent.hasExtra("recordId")) {
            recordId = intent.getStringExtra("recordId");
        }
        
        setupTransparentStatusBar();
        setupTitleBarBackground(mTitle, true);
        setupNavigationBarColor(0);

        generationNode = findViewById(R.id.node_story_generation);
        renderingNode = findViewById(R.id.node_storyboard_rendering);

        // Each node gets its own GradientBackground instance rather than sharing one drawable.
        generationNode.setBackground(createProgressNodeBackground());
        renderingNode.setBackground(createProgressNodeBackground());
        
        settingsList = findViewById(R.id.rv_story_settings);
        settingsList.setLayoutManager(new LinearLayoutManager(this));
        settingsAdapter = new StoryboardAdapter(this);
        settingsList.setAdapter(settingsAdapter);
                
        findViewById(R.id.voice_actor_container).setOnClickListener(new StoryboardClickListener(this, 0));

        findViewById(R.id.generate_subtitle_container).setOnClickListener(new StoryboardClickListener(this, 1));

        findViewById(R.id.subtitle_font_container).setOnClickListener(new StoryboardClickListener(this, 2));

        View backgroundMusicContainer = findViewById(R.id.background_music_container);
        backgroundMusicContainer.setOnClickListener(new StoryboardClickListener(this, 3));
        
        View renderButton = findViewById(R.id.render_video_button);
        // The render button is null-checked before a listener is attached; the four containers
        // above are used without a check.
        if (renderButton != null) {
            renderButton.setOnClickListener(new StoryboardClickListener(this, 4));
        }
        
        LoadingConfig loadingConfig = new LoadingConfig(3);
        // The chained assignment sets both autoCancelable and touchOutside to FALSE. The dialog is
        // only built and stored here, not shown.
        loadingConfig.autoCancelable = loadingConfig.touchOutside = Boolean.FALSE;
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.config = loadingConfig;
        loadingDialog = dialog;
        
        // Cleared before the reload so the font entries from an earlier load are not kept.
        fontItems.clear();
        Call call = NetworkManager.getIns()
                .createService(CommonDataApi.class).getFontList();
        // The host is stripped from the request URL to form the key used by both the local lookup
        // and the network callback.
        final String path = StringUtils.substringHost(call.request().url().toString());
        // The local lookup is issued before the network request is enqueued, both under the same
        // path; updateSubtitleFontValue notes that each of them ends there once fontList is set.
        NetRoomManager.getInstance().fetchLocalData(path, new ActivityDataCallback(this, 1));
        call.enqueue(new TaskWrapper(4, this, path));
        
        loadDraftContent();

        updateVoiceActorValue();

        TextView backgroundMusicValue = findViewById(R.id.background_music_value);
        if (backgroundMusicValue != null) {
            // Nothing earlier in onCreate assigns selectedBgm, so on a fresh start this row shows
            // the placeholder.
            if (selectedBgm != null) {
                backgroundMusicValue.setText(selectedBgm.getBgmName());
            } else {
                backgroundMusicValue.setText("未选择");
            }
        }
        
        TextView generateSubtitleValue = findViewById(R.id.generate_subtitle_value);
        // With the default subtitleEnabled of false, this row reads "关闭" and both the subtitle
        // font and voice actor containers below start disabled.
        boolean subtitleEnabledForUI = subtitleEnabled;
        if (generateSubtitleValue != null) {
            generateSubtitleValue.setText(subtitleEnabledForUI ? "开启" : "关闭");
        }
        
        View subtitleFontContainer = findViewById(R.id.subtitle_font_container);
        View voiceActorContainer = findViewById(R.id.voice_actor_container);
        if (subtitleFontContainer != null) {
            ClickIdResolver.setViewEnabled(subtitleFontContainer, subtitleEnabled);
        }
        if (voiceActorContainer != null) {
            ClickIdResolver.setViewEnabled(voiceActorContainer, subtitleEnabled);
        }
    }
    
    /**
     * Sends the draft request for the current recordId; the empty list is handed to
     * DraftContentCallback along with the activity.
     */
    public final void loadDraftContent() {
        ArrayList settingItems = new ArrayList<>();
        Call call = NetworkManager.getIns()
                .createService(AIDataApi.class).getDraftContent(recordId);
        call.enqueue(new DraftContentCallback(this, settingItems));
    }
    
    public final void setupBottomSheet(BottomSheetDialog bottomSheetDialog) {
        // The window can be null, so the background and flags are applied only when it exists; the
        // style, animation and listeners below are applied either way.
        if (bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Hardware acceleration and layout without limits
            bottomSheetDialog.getWindow().setFlags(0x01000000, 0x01000000);
            bottomSheetDialog.getWindow().setFlags(0x00000200, 0x00000200);
        }
        BaseActivity.applyDialogWindowStyle(bottomSheetDialog, null);
        DialogAnimationUtils.setBottomSheetDialogAnimation(bottomSheetDialog);
        bottomSheetDialog.setOnDismissListener(new DismissListenerAdapter(this));
        bottomSheetDialog.setOnShowListener(new ShowListenerAdapter(this, bottomSheetDialog));
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setupBottomNavigation();
        }
    }
    
    @Override
    public final void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        
        super.onDestroy();
    }
    
    /**
     * Shows the selected subtitle font as an image. The drawable name comes from the exact-name
     * match in fontItems, with font_source_han_sans as the default, and is looked up through
     * getIdentifier. Example: subtitleFont "" becomes "思源黑体"; if fontItems has no entry with that
     * name, the font_source_han_sans drawable is used when it exists.
     */
    public final void updateSubtitleFontValue() {
        // Both font-list loads (cache and network) end here once fontList is set.
        fontListLoaded = fontList != null;
        ImageView subtitleFontValue = findViewById(R.id.subtitle_font_value);
        if (subtitleFontValue == null) return;
        
        String fontName = subtitleFont;
        try {
            if (fontName == null || fontName.isEmpty()) {
                fontName = "思源黑体";
            }
            
            // The font name goes into the content description, since the row shows an image rather
            // than text.
            subtitleFontValue.setContentDescription(fontName);
            
            try {
                Context context = subtitleFontValue.getContext();
                String resourceName = "font_source_han_sans";
                for (FontEntry item : fontItems) {
                    if (item.name.equals(fontName)) {
                        resourceName = item.resourceName;
                        break;
                    }
                }
                
                int resourceId = context.getResources().getIdentifier(
                        resourceName, "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable has that name; that case and any
                // failure while setting the image leave the view transparent.
                if (resourceId != 0) {
                    try {
                        subtitleFontValue.setImageResource(resourceId);
                    } catch (Exception e) {
                        subtitleFontValue.setImageResource(android.R.color.transparent);
                    }
                } else {
                    subtitleFontValue.setImageResource(android.R.color.transparent);
                }
            } catch (Exception e) {
                subtitleFontValue.setImageResource(android.R.color.transparent);
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * Null, empty and the "静音" value all display "无"; any other name is shown as it is.
     */
    public final void updateVoiceActorValue() {
        TextView textView = findViewById(R.id.voice_actor_value);
        if (textView != null) {
            if (voiceActor == null || voiceActor.isEmpty()) {
                textView.setText("无");
            } else {
                if ("静音".equals(voiceActor)) {
                    textView.setText("无");
                } else {
                    textView.setText(voiceActor);
                }
            }
        }
    }
    
}
