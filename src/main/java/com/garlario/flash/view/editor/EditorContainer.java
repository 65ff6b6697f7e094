/*
 * Builds the whole creation form inside one FrameLayout. It inflates a layout holding an
 * EditorView for text and image input, grids of styles and shot counts filled from a local cache
 * and then the network, an aspect-ratio row and a background-music picker. It streams AI-written
 * text into the editor with a character-by-character typing animation; the flags isDisplay and
 * dataDown, the shared StringBuilder and the one current animator coordinate the end of that
 * stream with the end of the animation. submitContent reads every visible selection into an
 * Image2VideoParams. Most host-dependent features, such as the music picker and photo picking,
 * work only after a setHostComponent overload is called.
 */
package com.garlario.flash.view.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.callback.Image2VideoCallbackManager;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.Style;
import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.model.video.Image2VideoParams;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.obfuscated.IntegerListAdapter;
import com.garlario.flash.obfuscated.MusicPickerDialog;
import com.garlario.flash.obfuscated.NetCacheCallback;
import com.garlario.flash.obfuscated.NumSelectionListener;
import com.garlario.flash.obfuscated.StyleListAdapter;
import com.garlario.flash.obfuscated.ToastUtils;
import com.garlario.flash.ui.adapter.AdapterDataCallback;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.MusicUtils;
import com.garlario.flash.utils.PhotoPickerUtils;
import com.garlario.flash.utils.StringUtils;
import com.garlario.flash.utils.upload.ImageUploader;
import com.garlario.flash.view.AspectRatioSelector;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创作区域容器组件
 * 包含完整的创作功能：内容输入、风格选择、多数选择、音乐选择、宽高比选择、视频生成
 */
public class EditorContainer extends FrameLayout {

    private static final String TAG = "CreateView";

    // 核心组件
    private EditorView contentEditor;
    private TextView imageDescTitle;
    private LinearLayout aspectRatioContainer;
    private AspectRatioSelector aspectRatioSelector;
    private View musicSelector;
    private TextView tvSelectMusic;

    // 风格选择组件
    private LinearLayout styleSection;
    private LinearLayout numSection;
    private RecyclerView styleRecyclerView;
    private RecyclerView numRecyclerView;

    // 数据组件
    private StyleListAdapter styleAdapter;
    private IntegerListAdapter numAdapter;
    /**
     * Assigned only by the aspect-ratio change listener set in initListeners, and read by
     * submitContent when the aspect-ratio selector is shown.
     */
    private AspectRatioSelector.AspectRatioItem nowSelectedItem = null;
    private BgmBean selectedBgm; // 当前选中的背景音乐
    private boolean isNoMusic = false; // 是否选择无背景音乐
    // 逻辑组件
    private Object hostComponent; // Activity 或 Fragment

    // 预加载相关
    private MusicPickerDialog preloadedMusicDialog; // 预加载的音乐弹窗
    private boolean isPreloading = false; // 是否正在预加载
    /**
     * Bound to the main looper, so the delayed preload tasks and the isPreloading reset run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 回调接口
    private OnGenerateListener onGenerateListener;

    /**
     * Holds all text received so far in the current stream. Each optimize or generate request
     * replaces it with an empty builder, so each typing animation targets the full text of one
     * request.
     */
    private StringBuilder accumulatedText;
    /**
     * At most one typing animation is kept; a new chunk cancels the running one before starting
     * the next from the text already shown.
     */
    private ValueAnimator currentAnimator;
    /**
     * Replaced by each successful streaming response and disposed in onViewDestroy so no chunk
     * arrives after the view is torn down.
     */
    private Disposable streamDisposable;
    /**
     * True from the start of an optimize or generate request until both the stream and its typing
     * animation have finished, or the request fails; exposed through isDisplay().
     */
    private boolean isDisplay = false;
    /**
     * False while a stream may still deliver chunks. An animator's end listener clears the
     * generating state only once this is true, which keeps a finished animation from ending the
     * state while more data is due.
     */
    private boolean dataDown = true;

    /**
     * 配置参数 - 控制各个组件的显示/隐藏
     *
     * @param showImageUploader 是否显示图片上传器
     * @param showSmartOptimize 是否显示智能优化按钮
     * @param showGenerateNow 是否显示立即生成按钮
     * @param showSuggestion 是否显示随机刷新按钮
     * @param showNumSelector 是否显示多数选择器
     * @param showStyleSelector 是否显示风格选择器
     * @param showMusicSelector 是否显示音乐选择器
     * @param showAspectRatioSelector 是否显示宽高比选择器
     */
    public void configureDisplay(boolean showImageUploader,
                                 boolean showSmartOptimize,
                                 boolean showGenerateNow,
                                 boolean showSuggestion,
                                 boolean showNumSelector,
                                 boolean showStyleSelector,
                                 boolean showMusicSelector,
                                 boolean showAspectRatioSelector) {
        // The music and aspect-ratio flags are also read later by submitContent, showMusicDialog
        // and preloadMusicDialog, so changing them here also changes what is submitted and whether
        // the picker opens.
        this.showImageUploader = showImageUploader;
        this.showSmartOptimize = showSmartOptimize;
        this.showGenerateNow = showGenerateNow;
        this.showSuggestion = showSuggestion;
        this.showNumSelector = showNumSelector;
        this.showStyleSelector = showStyleSelector;
        this.showMusicSelector = showMusicSelector;
        this.showAspectRatioSelector = showAspectRatioSelector;

        // 更新界面显示状态
        updateComponentVisibility();
    }

    // 配置参数 - 初始化时由setDefaultConfiguration全部设为显示
    private boolean showImageUploader = false;
    private boolean showSmartOptimize = false;
    private boolean showGenerateNow = true;
    private boolean showSuggestion = true;
    private boolean showNumSelector = true;
    private boolean showStyleSelector = true;
    private boolean showMusicSelector = false;
    private boolean showAspectRatioSelector = false;


    /**
     * 生成完成回调接口
     */
    public interface OnGenerateListener {
        /**
         * Called synchronously from submitContent with the same params object that is then
         * dispatched through Image2VideoCallbackManager.
         */
        void onGenerate(Image2VideoParams params);
    }

    /**
     * Each constructor passes to init, so the layout, views and listeners are built exactly once
     * per instance.
     */
    public EditorContainer(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EditorContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditorContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化视图
     */
    private void init(Context context, AttributeSet attrs) {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_editor_container, this, true);

        // 初始化配置参数 - 默认全部显示
        setDefaultConfiguration();

        // 初始化视图
        initViews();

        // 初始化事件监听
        initListeners();

        // 延迟预加载MusicPickerDialog，避免阻塞主线程
        handler.postDelayed(this::preloadMusicDialog, 500L);
    }

    /**
     * 设置默认配置 - 全部显示
     */
    private void setDefaultConfiguration() {
        // Runs before initViews, so the first updateComponentVisibility and the music click check
        // in initListeners see these values rather than the field defaults.
        showImageUploader = true;        // 显示图片上传
        showSmartOptimize = true;        // 显示智能优化
        showGenerateNow = true;          // 显示立即生成
        showSuggestion = true;           // 显示随机刷新
        showStyleSelector = true;        // 显示风格选择
        showNumSelector = true;          // 显示多数选择
        showMusicSelector = true;        // 显示音乐选择
        showAspectRatioSelector = true;  // 显示宽高比选择
    }

    /**
     * 初始化各个视图组件
     */
    private void initViews() {
        // 初始化核心组件 - 使用EditorView
        contentEditor = findViewById(R.id.content_editor);
        imageDescTitle = findViewById(R.id.tv_image_desc_title);
        aspectRatioContainer = findViewById(R.id.ll_aspect_ratio_section);
        // 设置宿主组件到EditorView，用于PhotoPickerUtils初始化
        if (hostComponent != null) {
            // Only a Fragment, FragmentActivity or View host is wired here; the setHostComponent
            // overloads perform the same photo-picker setup whenever a host is supplied.
            if (hostComponent instanceof Fragment) {
                contentEditor.initPhotoPickerUtils((Fragment) hostComponent);
            } else if (hostComponent instanceof FragmentActivity) {
                contentEditor.initPhotoPickerUtils((FragmentActivity) hostComponent);
            } else if (hostComponent instanceof View) {
                contentEditor.initPhotoPickerUtils((View) hostComponent);
            }
        }

        // 初始化宽高比选择器 - 使用合并后的布局
        View aspectRatioRoot = findViewById(R.id.aspect_ratio_selector);
        // The selector is built only when the nested container is a LinearLayout. initListeners
        // registers a listener on aspectRatioSelector without a null check, so the layout must
        // contain both ids.
        if (aspectRatioRoot != null && aspectRatioRoot instanceof ViewGroup) {
            View ratioContainer = ((ViewGroup) aspectRatioRoot).findViewById(R.id.ll_aspect_ratio_container);
            if (ratioContainer instanceof LinearLayout) {
                aspectRatioSelector = new AspectRatioSelector(getContext(), (LinearLayout) ratioContainer);
            }
        }

        // 初始化音乐选择器
        musicSelector = findViewById(R.id.music_selector);
        tvSelectMusic = findViewById(R.id.tv_select_music);

        // 初始化风格和多数选择器
        styleSection = findViewById(R.id.ll_style_section);
        numSection = findViewById(R.id.ll_num_section);
        styleRecyclerView = findViewById(R.id.rv_style_selector);
        numRecyclerView = findViewById(R.id.rv_num_selector);

        // 初始化适配器
        if (styleRecyclerView != null) {
            // Each adapter is created only when its RecyclerView exists; submitContent checks both
            // adapters for null before reading a selection.
            initStyleSelector();
        }
        if (numRecyclerView != null) {
            initNumSelector();
        }

        // 根据配置更新组件显示状态
        updateComponentVisibility();
    }

    /**
     * 初始化风格选择器
     */
    private void initStyleSelector() {
        // Four columns per row. Removing the item animator lets selection changes redraw in place
        // without change animations.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4); // 每行4个
        styleRecyclerView.setLayoutManager(layoutManager);
        styleRecyclerView.setItemAnimator(null);

        // 创建适配器：先读取本地缓存，再请求网络数据
        StyleListAdapter adapter = new StyleListAdapter();
        // Starts with the first item selected, so submitContent has a style as soon as data loads,
        // with no tap needed.
        adapter.selectedPosition = 0;
        adapter.context = getContext();
        adapter.recyclerView = styleRecyclerView;
        adapter.styles = new ArrayList<>();
        // The request URL, with its host stripped by substringHost, serves as the cache key.
        // Cached data is read first and the live call then fills the same adapter, so a cached
        // list can show before the network answers.
        Call styleListCall = NetworkManager.getIns().createService(CommonDataApi.class).getStyleList();
        String cacheKey = StringUtils.substringHost(styleListCall.request().url().toString());
        NetRoomManager.getInstance().fetchLocalData(cacheKey, new AdapterDataCallback(1, adapter));
        styleListCall.enqueue(new NetCacheCallback(7, adapter, cacheKey));
        styleAdapter = adapter;
        styleRecyclerView.setAdapter(adapter);

        // 设置选择监听器
        styleAdapter.selectionListener = new Style.StyleSelectionListener() {
            @Override
            public void onStyleSelected(Style style) {
                // 风格选择暂不做额外处理
                style.getName();
            }
        };
    }

    /**
     * 初始化多数选择器
     */
    private void initNumSelector() {
        // Same four-column grid as the style selector, also without item animations.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4); // 每行4个
        numRecyclerView.setLayoutManager(layoutManager);
        numRecyclerView.setItemAnimator(null);

        // 创建适配器：先读取本地缓存，再请求网络数据
        IntegerListAdapter adapter = new IntegerListAdapter();
        // Position 0 is preselected; until values load, submitContent falls back to a shot count
        // of 1.
        adapter.selectedPosition = 0;
        adapter.recyclerView = numRecyclerView;
        adapter.values = new ArrayList<>();
        // Same cache-then-network pattern as the style list, keyed by this request's URL with the
        // host removed.
        Call lensCall = NetworkManager.getIns().createService(CommonDataApi.class).getLens();
        String cacheKey = StringUtils.substringHost(lensCall.request().url().toString());
        NetRoomManager.getInstance().fetchLocalData(cacheKey, new AdapterDataCallback(0, adapter));
        lensCall.enqueue(new NetCacheCallback(2, adapter, cacheKey));
        numAdapter = adapter;
        numRecyclerView.setAdapter(adapter);

        // 设置选择监听器
        numAdapter.onNumSelectedListener = new NumSelectionListener() {
            @Override
            public void onNumSelected(int num) {}
        };
    }

    /**
     * 根据配置更新各个组件的显示状态
     */
    private void updateComponentVisibility() {
        // 图片上传器 - 作为EditorView的一部分，通过EditorView内部处理显示隐藏
        if (contentEditor != null) {
            // Image upload, optimize, generate and suggestion visibility are delegated to
            // EditorView, which owns those controls.
            contentEditor.setShowImageUploader(showImageUploader);
            contentEditor.setShowSmartOptimizeButton(showSmartOptimize);
            contentEditor.setShowGenerateButton(showGenerateNow);
            contentEditor.setShowSuggestion(showSuggestion);

            // 如果需要显示建议，触发刷新以展示建议内容
            if (showSuggestion) {
                // A refresh is requested on every call while suggestions are shown, including the
                // call made during construction.
                contentEditor.refreshSuggestion();
            }
            // The editor itself is always shown; only the sections below it follow the flags.
            contentEditor.setVisibility(View.VISIBLE);
        }

        if (numSection != null) {
            numSection.setVisibility(showNumSelector ? View.VISIBLE : View.GONE);
        }

        if (styleSection != null) {
            styleSection.setVisibility(showStyleSelector ? View.VISIBLE : View.GONE);
        }

        // The music section has no field and is looked up by id on each call.
        if (findViewById(R.id.ll_music_section) != null) {
            findViewById(R.id.ll_music_section).setVisibility(showMusicSelector ? View.VISIBLE : View.GONE);
        }

        // 宽高比选择器
        if (aspectRatioContainer != null) {
            aspectRatioContainer.setVisibility(showAspectRatioSelector ? View.VISIBLE : View.GONE);
        }

        // 强制重新布局以确保修改能正确显示
        requestLayout();
        // Forces a new layout pass and redraw so sections switched between VISIBLE and GONE take
        // effect at once.
        invalidate();
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // 图片选择和内容编辑等功能已通过EditorView的回调处理
        contentEditor.setImageSelectedListener(new com.garlario.flash.view.editor.EditorView.ImageSelectedListener() {
            @Override
            public void onImageSelected(Uri imageUri) {
                // The uploaded URL from the callback is what submitContent sends; the preview
                // shows the local Uri, so the preview can appear only after the upload returns.
                ImageUploader.uploadImage(getContext(),
                        imageUri, result -> {
                            // 记录上传后的图片地址并显示图片
                            ImageUrl = result ;
                            contentEditor.showUploadedImage(imageUri);
                        });

            }

            @Override
            public void onImageRemoved() {
                // Clearing to an empty string makes submitContent send an empty picture URL.
                ImageUrl = "" ;
            }
        });

        // 内容输入变化监听（暂不处理）
        contentEditor.setTextChangeListener(text -> { });

        // 添加操作监听器来处理智能优化和立即生成
        contentEditor.setOperationListener(new EditorView.OperationListener() {
            @Override
            public void onSmartOptimize(String content) {

                // Marks a stream as active and not yet complete before the request is sent, so
                // isDisplay() reports true during the network wait.
                isDisplay = true ;
                dataDown = false;

                // A fresh builder per request keeps text from an earlier stream out of the new
                // one.
                accumulatedText = new StringBuilder();

                HashMap<String, String> params = new HashMap<>(1);
                params.put("message", content);

                // Sends the editor content as a one-field JSON body whose key is "message"; the
                // response body is a Flowable delivering the text in chunks.
                NetworkManager.getIns().createService(AIDataApi.class)
                        .optimizeStoryGenerate(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(params))).enqueue(new Callback<Flowable<String>>() {
                            @Override
                            public void onResponse(Call<Flowable<String>> call, Response<Flowable<String>> response) {
                                // On an HTTP error no stream exists, so both flags and the
                                // generating state are reset here.
                                if (response.isSuccessful()) {
                                    // Clears the editor so the displayed text starts as a prefix
                                    // of accumulatedText and the typing animation can resume from
                                    // its length.
                                    contentEditor.setText("");
                                    // Chunks are observed on the main thread because each one
                                    // touches the animator and the editor.
                                    streamDisposable = response.body().observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    this::onChunkReceived,
                                                    this::onStreamError,
                                                    this::onStreamComplete
                                            );
                                } else {
                                    isDisplay = false ;
                                    dataDown = true ;
                                    contentEditor.showGeneratingState(false);
                                }
                            }

                            private void onChunkReceived(String data) throws Throwable {
                                // Cancelling fires the old animator's end listener; while dataDown
                                // is still false that listener leaves the state alone.
                                if (currentAnimator != null && currentAnimator.isRunning()) {
                                    currentAnimator.cancel();
                                }
                                accumulatedText.append(data);

                                // The animation resumes from what is already shown. Example:
                                // editor shows "Hello" (5), chunk " world" arrives, target is 11
                                // chars, so values run 5 to 11.
                                String current = contentEditor.getText();
                                String target = accumulatedText.toString();

                                // 创建从当前长度到目标长度的动画
                                currentAnimator = ValueAnimator.ofInt(current.length(), target.length());
                                // Fifty milliseconds per new character: in the example above, 6
                                // new characters give a 300 ms animation.
                                currentAnimator.setDuration((target.length() - current.length()) * 50); // 调整打字速度

                                // 在更新监听器中获取当前值并更新文字
                                currentAnimator.addUpdateListener(animation -> {
                                    int length = (Integer) animation.getAnimatedValue();
                                    // target is captured per chunk, so each frame shows a prefix
                                    // of the full text received up to that chunk.
                                    contentEditor.setText(target.substring(0, length));
                                });

                                currentAnimator.start();


                                // Registered after start(); it still fires when this animation
                                // ends or is cancelled.
                                currentAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        // Clears the state only when the stream has also
                                        // completed, so the generating state ends with the last
                                        // character shown.
                                        if(dataDown){
                                            isDisplay = false ;
                                            contentEditor.showGeneratingState(false);
                                        }

                                    }
                                });
                            }

                            private void onStreamError(Throwable throwable) throws Throwable {
                                // The stream has ended, so the generating state is cleared at
                                // once; a running animator keeps typing the text already received.
                                dataDown = true ;
                                contentEditor.showGeneratingState(false);
                                // With an animator still running, its end listener clears
                                // isDisplay because dataDown is now true.
                                if (currentAnimator == null || !currentAnimator.isRunning()) {
                                    isDisplay = false ;
                                }
                            }

                            private void onStreamComplete() throws Throwable {
                                // Completion marks the data as finished. A running animator's
                                // end listener then clears the state; otherwise it is cleared here.
                                dataDown = true ;
                                // Example: the last chunk's animation already ended before
                                // completion arrived, so nothing else would clear the state.
                                if (currentAnimator == null || !currentAnimator.isRunning()) {
                                    isDisplay = false ;
                                    contentEditor.showGeneratingState(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<Flowable<String>> call, Throwable t) {
                                // The call failed, so no stream arrives and the display flag and
                                // the generating state are dropped here.
                                isDisplay = false ;
                                contentEditor.showGeneratingState(false);
                            }
                        });
            }

            @Override
            public void onGenerateNow(String content) {
                // Generated stories go to the editor's separate display area instead of the input
                // text, and that area is hidden before the new stream starts.
                contentEditor.hideContentDisplay();

                // Same flag setup as the optimize path: active and not yet complete.
                isDisplay = true ;
                dataDown = false;

                accumulatedText = new StringBuilder();

                HashMap<String, String> params = new HashMap<>(1);
                params.put("message", content);

                NetworkManager.getIns().createService(AIDataApi.class)
                        .storyGenerate(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(params))).enqueue(new Callback<Flowable<String>>() {
                            @Override
                            public void onResponse(Call<Flowable<String>> call, Response<Flowable<String>> response) {
                                if (response.isSuccessful()) {

                                    // No text is cleared here; the display area was hidden before
                                    // the request, and the typing resumes from
                                    // getContentInDisplay.
                                    streamDisposable = response.body().observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    this::onChunkReceived,
                                                    this::onStreamError,
                                                    this::onStreamComplete
                                            );
                                } else {
                                    isDisplay = false ;
                                    dataDown = true ;
                                    contentEditor.showGeneratingState(false);
                                }
                            }

                            private void onChunkReceived(String data) throws Throwable {
                                if (currentAnimator != null && currentAnimator.isRunning()) {
                                    currentAnimator.cancel();
                                }
                                accumulatedText.append(data);

                                // Reads the display area, not the input box, so the prefix and
                                // length logic follows the generated text.
                                String current = contentEditor.getContentInDisplay();
                                String target = accumulatedText.toString();

                                // 创建从当前长度到目标长度的动画
                                currentAnimator = ValueAnimator.ofInt(current.length(), target.length());
                                currentAnimator.setDuration((target.length() - current.length()) * 50); // 调整打字速度

                                // 在更新监听器中获取当前值并更新文字
                                currentAnimator.addUpdateListener(animation -> {
                                    int length = (Integer) animation.getAnimatedValue();
                                    // Each frame writes a prefix of the target into the display
                                    // area.
                                    contentEditor.showContentInDisplay(target.substring(0, length));
                                });

                                currentAnimator.start();


                                currentAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        // Ends the generating state only after the stream has
                                        // completed and this animation has finished or been
                                        // cancelled.
                                        if(dataDown){
                                            isDisplay = false ;
                                            contentEditor.showGeneratingState(false);
                                        }

                                    }
                                });
                            }

                            private void onStreamError(Throwable throwable) throws Throwable {
                                dataDown = true ;
                                contentEditor.showGeneratingState(false);
                                // isDisplay stays true while the last animation runs; its end
                                // listener clears it because dataDown was just set.
                                if (currentAnimator == null || !currentAnimator.isRunning()) {
                                    isDisplay = false ;
                                }
                            }

                            private void onStreamComplete() throws Throwable {
                                dataDown = true ;
                                // Covers completion arriving after the final animation has already
                                // ended.
                                if (currentAnimator == null || !currentAnimator.isRunning()) {
                                    isDisplay = false ;
                                    contentEditor.showGeneratingState(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<Flowable<String>> call, Throwable t) {
                                // dataDown is not changed here; isDisplay and the generating state
                                // are cleared directly.
                                isDisplay = false ;
                                contentEditor.showGeneratingState(false);
                            }
                        });
            }

            @Override
            public void onClear() {
            }
        });

        // 宽高比变化监听 - 记录当前选中项
        aspectRatioSelector.setOnRatioChangeListener((item, changed) -> nowSelectedItem = item);

        // 音乐选择器点击
        if (showMusicSelector && musicSelector != null) {
            // Attached only when music is enabled at construction time; showMusicDialog checks
            // showMusicSelector again, so later disabling stops the dialog from opening.
            musicSelector.setOnClickListener(view -> showMusicDialog());
        }
    }

    /**
     * 在后台线程预加载音乐弹窗（仅宿主为Fragment时）
     */
    private void preloadMusicDialog() {
        // Guarded so that only one preload runs at a time and an unused preloaded dialog is kept
        // rather than rebuilt.
        if (showMusicSelector && !isPreloading && preloadedMusicDialog == null) {
            // Preloading happens only for a Fragment host, since the preloaded dialog is shown
            // with that fragment's child FragmentManager.
            if (hostComponent != null && hostComponent instanceof Fragment) {
                isPreloading = true;
                // The dialog object and its listener are built on a new thread; the isPreloading
                // reset is posted back through the main-thread handler.
                new Thread(() -> {
                    try {
                        preloadedMusicDialog = new MusicPickerDialog();
                        // On selection: "no music" clears selectedBgm and sets isNoMusic;
                        // otherwise the chosen bean and its name are stored. The label and fields
                        // change only when tvSelectMusic exists.
                        preloadedMusicDialog.onMusicSelectedListener = (bgm, noMusic) -> {
                            if (tvSelectMusic != null) {
                                if (noMusic) {
                                    selectedBgm = null;
                                    tvSelectMusic.setText("无背景音乐");
                                    isNoMusic = true;
                                } else {
                                    selectedBgm = bgm;
                                    tvSelectMusic.setText(bgm.getBgmName());
                                    isNoMusic = false;
                                }
                            }
                            // 弹窗用过后重新预加载
                            handler.postDelayed(this::preloadMusicDialog, 300L);
                        };
                        // Cleared after the dialog field is set, so a preload request in between
                        // sees a dialog and does not start another.
                        handler.post(() -> isPreloading = false);
                    } catch (Exception e) {
                        // On failure both fields are reset, so a later resume or selection can try
                        // the preload again.
                        isPreloading = false;
                        preloadedMusicDialog = null;
                    }
                }).start();
            }
        }
    }

    /** The music selector's click (DispatchingClickListener kind 2). */
    public static void handleClick(EditorContainer container, View view) {
        // Goes through the same guards as a direct click, so nothing opens while music is disabled
        // or no host is set.
        container.showMusicDialog();
    }

    /**
     * 显示音乐选择弹窗，优先使用预加载的弹窗
     */
    private void showMusicDialog() {
        // Without a host there is no FragmentManager or activity to show a dialog, so the call
        // does nothing.
        if (showMusicSelector && hostComponent != null) {
            DialogFragment dialog = preloadedMusicDialog;
            if (dialog != null && hostComponent instanceof Fragment) {
                // The preloaded dialog is cleared before showing so it is used once; its listener
                // schedules the next preload after a selection.
                preloadedMusicDialog = null;
                dialog.show(((Fragment) hostComponent).getChildFragmentManager(), "MusicDialog");
                return;
            }
            // Fallback when no preloaded dialog exists or the host is not a Fragment: the
            // FragmentActivity comes from the Fragment, the activity itself, or a View's context.
            FragmentActivity activity = null;
            if (hostComponent instanceof Fragment) {
                activity = ((Fragment) hostComponent).requireActivity();
            } else if (hostComponent instanceof FragmentActivity) {
                activity = (FragmentActivity) hostComponent;
            } else if (hostComponent instanceof View) {
                Context context = ((View) hostComponent).getContext();
                if (context instanceof FragmentActivity) {
                    activity = (FragmentActivity) context;
                }
            }
            if (activity != null) {
                // This listener applies the same selection rules as the preloaded dialog's
                // listener, then schedules a preload 300 ms later.
                MusicUtils.setOnMusicSelectedListener((bgm, noMusic) -> {
                    if (tvSelectMusic != null) {
                        if (noMusic) {
                            selectedBgm = null;
                            tvSelectMusic.setText("无背景音乐");
                            isNoMusic = true;
                        } else {
                            selectedBgm = bgm;
                            tvSelectMusic.setText(bgm.getBgmName());
                            isNoMusic = false;
                        }
                    }
                    handler.postDelayed(this::preloadMusicDialog, 300L);
                });
                MusicUtils.showMusicDialog(activity);
                return;
            }
            // Reached only when no FragmentActivity could be resolved from the host.
            Toast.makeText(getContext(), "无法打开音乐选择器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置宿主组件（Activity类型）
     *
     * @param activity Activity实例
     */
    public void setHostComponent(android.app.Activity activity) {
        // Stores the host first; the editor gets its photo picker only if the views have already
        // been inflated.
        this.hostComponent = activity;
        // 同时设置宿主组件到EditorView，用于图片处理功能
        if (contentEditor != null) {
            contentEditor.initPhotoPickerUtils(activity);
        }
    }
    
    /**
     * 设置宿主组件和已初始化的PhotoPickerUtils（Activity类型）
     *
     * @param activity Activity实例
     * @param preInitializedPhotoPickerUtils 已初始化的PhotoPickerUtils
     */
    public void setHostComponent(android.app.Activity activity, PhotoPickerUtils preInitializedPhotoPickerUtils) {
        // A supplied picker is handed to the editor as is; with null the editor builds its own
        // from the activity.
        this.hostComponent = activity;
        // 同时设置宿主组件到EditorView，用于图片处理功能
        if (contentEditor != null) {
            if (preInitializedPhotoPickerUtils != null) {
                // 使用预初始化的PhotoPickerUtils实例
                contentEditor.setPreInitializedPhotoPickerUtils(preInitializedPhotoPickerUtils);
            } else {
                // 降级到原有的初始化方式
                contentEditor.initPhotoPickerUtils(activity);
            }
        }
    }
    
    /**
     * 设置宿主组件（Fragment类型）
     *
     * @param fragment Fragment实例
     */
    public void setHostComponent(androidx.fragment.app.Fragment fragment) {
        // A Fragment host also enables the preloaded music dialog in preloadMusicDialog and
        // showMusicDialog.
        this.hostComponent = fragment;
        // 同时设置宿主组件到EditorView，用于图片处理功能
        if (contentEditor != null) {
            contentEditor.initPhotoPickerUtils(fragment);
            
            // 设置ScrollCallback如果Fragment实现了该接口
            if (fragment instanceof com.garlario.flash.view.editor.EditorView.ScrollCallback) {
                // Scroll events are forwarded only when the fragment implements
                // EditorView.ScrollCallback.
                contentEditor.setScrollCallback((com.garlario.flash.view.editor.EditorView.ScrollCallback) fragment);
            }
        }
    }


    /**
     * Set by the upload callback and reset to "" on removal; stays null until the first upload or
     * removal, and submitContent sends "" for both null and empty.
     */
    private String ImageUrl ;

    /**
     * 手动提交内容
     */
    public void submitContent() {

        // Without the editor there is no description to submit, so no event is sent.
        if (contentEditor == null) { return; }

        // 收集输入内容
        String description = TextUtils.isEmpty(contentEditor.getText().trim())? "" : contentEditor.getText().trim();

        // 收集当前选中的风格信息
        String styleName = "";
        String styleId = "";
        // The selection is used only when it is a valid index into the loaded list; before the
        // style list loads, style id and name stay "".
        Style selectedStyle = (styleAdapter != null && styleAdapter.selectedPosition >= 0 && styleAdapter.selectedPosition < styleAdapter.styles.size())
            ? styleAdapter.styles.get(styleAdapter.selectedPosition) : null;
        if (selectedStyle != null) {
            styleName = selectedStyle.getName();
            styleId = selectedStyle.getStyleId();
        }
        
        // 收集当前选中的镜头信息，未选中或数据未加载时默认为1
        int cameraNum = numAdapter != null && numAdapter.selectedPosition >= 0 && numAdapter.selectedPosition < numAdapter.values.size()
            ? numAdapter.values.get(numAdapter.selectedPosition) : 1;

        // 构建视频生成参数
        Image2VideoParams.Builder paramsBuilder = new Image2VideoParams.Builder()
                .setDescription(description);

        // 设置宽高比参数
        if (showAspectRatioSelector) {
            // Requires that the aspect-ratio listener has already reported an item, since
            // nowSelectedItem is set only there.
            paramsBuilder.setAspectRatio(nowSelectedItem.getId(), nowSelectedItem.getText());
        }

        // 设置风格参数
        if (showStyleSelector && styleAdapter != null) {
            // Each parameter is added only when its section is enabled, so hidden sections leave
            // the builder's own defaults in place.
            paramsBuilder.setStyle(styleId, styleName);
        }

        // 设置镜头数参数
        if (showNumSelector && numAdapter != null) {
            // Example: values [1, 3, 5] with position 1 selected gives 3; with no values loaded
            // yet it gives 1.
            paramsBuilder.setNum(cameraNum);
        }

        // 设置背景音乐参数
        if (showMusicSelector) {
            // isNoMusic is passed in both branches; with nothing chosen the name and URL are ""
            // and isNoMusic is false.
            if (selectedBgm != null) {
                paramsBuilder.setMusic(selectedBgm.getBgmName(), selectedBgm.getBgmUrl()).setNoMusic(isNoMusic);
            } else {
                // 如果没有选择音乐，设置为空
                paramsBuilder.setMusic("", "").setNoMusic(isNoMusic);
            }
        }

        // 设置图片URL参数
        if (showImageUploader) {
            // An upload still in progress has not set ImageUrl, so its picture is not included.
            paramsBuilder.setPictureUrl(!TextUtils.isEmpty(ImageUrl)?ImageUrl:"");
        }

        // 构建最终参数对象
        Image2VideoParams params = paramsBuilder.build();

        // 触发生成回调
        if (onGenerateListener != null) {
            // The direct listener gets the params first; the manager dispatch below always runs,
            // with or without a listener.
            onGenerateListener.onGenerate(params);
        }

        // 通过统一管理器分发事件
        Image2VideoCallbackManager.getInstance().dispatchGenerateEvent(params);

    }

    /**
     * 显示Toast消息
     */
    private void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * 设置生成完成监听器
     */
    public void setOnGenerateListener(OnGenerateListener listener) {
        this.onGenerateListener = listener;
    }

    /**
     * 获取EditorView视图
     */
    public EditorView getContentEditor() {
        // Exposes the inner editor so the host can call it directly.
        return contentEditor;
    }

    /**
     * 处理Activity结果
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (contentEditor != null) {
            // Result handling belongs to the editor's photo picker; nothing happens before the
            // views exist.
            contentEditor.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理权限请求结果
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (contentEditor != null) {
            // Forwarded for the same photo-picker flow as activity results.
            contentEditor.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 视图销毁处理
     */
    public void onViewDestroy() {
        // 释放EditorView资源
        if (contentEditor != null) {
            // Exceptions from the editor's pause are swallowed so the stream, animator and handler
            // cleanup below still run.
            try {
                contentEditor.onFragmentPause();
            } catch (Exception e) {
            }

        }

        // 停止文本流和打字动画
        if (streamDisposable != null) {
            // Disposed before the animator is cancelled so no later chunk can start a new
            // animation.
            streamDisposable.dispose();
        }
        if (currentAnimator != null) {
            // Cancelling runs the end listener, but with dataDown possibly false it may not clear
            // the state, hence the explicit reset below.
            currentAnimator.cancel();
        }
        // Clears the generating state only if a stream or animation was active.
        if (isDisplay && contentEditor != null) {
            contentEditor.showGeneratingState(false);
        }
        // Resets both flags so isDisplay() reports idle and a later request starts from a clean
        // state.
        isDisplay = false;
        dataDown = true;

        // 清理Handler
        handler.removeCallbacksAndMessages(null);

        // 清理预加载的音乐弹窗
        preloadedMusicDialog = null;

    }

    /**
     * 视图暂停处理
     */
    public void onViewPause() {
        // 暂停EditorView
        if (contentEditor != null) {
            try {
                // Exceptions from the editor are swallowed so a pause never reaches the host.
                contentEditor.onFragmentPause();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 视图恢复处理
     */
    public void onViewResume() {
        // 如果还没有预加载，延迟开始预加载
        if ( showMusicSelector && preloadedMusicDialog == null && !isPreloading) {
            // Restarts preloading after a preloaded dialog has been used or the pending preload
            // was removed by onViewDestroy; the 300 ms delay matches the delay used after a
            // selection.
            handler.postDelayed(this::preloadMusicDialog, 300L);
        }

        // 恢复EditorView
        if (contentEditor != null) {
            try {
                // Resume errors are ignored in the same way as pause errors.
                contentEditor.onFragmentResume();
            } catch (Exception e) {
            }
        }
    }

    public boolean isDisplay() {
        // Lets the host check whether text is still streaming or being typed out.
        return isDisplay;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching runs the same teardown as onViewDestroy, so a host that also calls
        // onViewDestroy makes it run twice.
        onViewDestroy();
    }

}
