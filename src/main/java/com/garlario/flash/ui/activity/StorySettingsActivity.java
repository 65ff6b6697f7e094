/*
 * Shows a "同款创作" screen: a list of story items, a music selector and a create button. onCreate
 * fills StoryAdapter with seven fixed items (an image address and a description each) and posts a
 * StorySettingsTask in mode 0 after 500 ms. onResume posts another after 300 ms while nothing is
 * loaded. loadStories starts a background thread running StorySettingsTask in mode 1; the
 * `loading` flag and `storyData` decide whether a new load may start. onDestroy cancels every
 * pending post and drops `storyData`.
 */
package com.garlario.flash.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.MusicPickerDialog;
import com.garlario.flash.obfuscated.StoryAdapter;
import com.garlario.flash.obfuscated.StoryClickListener;
import com.garlario.flash.obfuscated.StoryItem;
import com.garlario.flash.obfuscated.StorySettingsTask;

import java.util.ArrayList;

public class StorySettingsActivity extends BaseActivity {

    // 音乐选择器UI组件
    public View musicSelector;
    public TextView musicLabel;

    // 底部创建按钮容器
    public LinearLayout createButtonContainer;

    public RecyclerView storyList;

    /**
     * Bound to the main looper, so delayed tasks run on the UI thread whoever posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set to true by loadStories before its thread starts; while true, neither loadStories nor
     * onResume starts another load.
     */
    public boolean loading = false;

    /**
     * Once non-null, loadStories and onResume skip loading; onDestroy clears it.
     */
    public MusicPickerDialog storyData;

    public StoryAdapter storyAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_activity_settings);

        setupTransparentStatusBar();
        setupTitleBarBackground("同款创作", true);

        // 初始化视图
        storyList = findViewById(R.id.rv_story_settings);

        // 设置RecyclerView
        storyList.setLayoutManager(new LinearLayoutManager(this));
        storyAdapter = new StoryAdapter();
        // An empty list is set first, so the adapter is never attached with null items.
        storyAdapter.items = new ArrayList<StoryItem>();
        storyList.setAdapter(storyAdapter);

        // 初始化音乐选择器UI
        musicSelector = findViewById(R.id.music_selector);
        musicLabel = musicSelector.findViewById(R.id.tv_select_music);

        // 初始化底部容器
        createButtonContainer = findViewById(R.id.create_button_container);

        ArrayList<StoryItem> storyItems = new ArrayList<>();
        storyItems.add(new StoryItem("https://picsum.photos/200/268", "一个神秘的森林世界，充满了奇幻生物和魔法元素。主角将在这里展开一段冒险之旅，寻找失落的宝藏。"));
        storyItems.add(new StoryItem("https://picsum.photos/200/269", "未来科技都市，高楼林立，飞行汽车穿梭其中。主角是一名黑客，试图揭露一个巨大的阴谋。政府监控系统无处不在，人工智能控制着这座城市的一切。"));
        storyItems.add(new StoryItem("https://picsum.photos/200/270", "海底世界的探索，五彩斑斓的珊瑚礁和神秘的海洋生物。主角发现了一个古老的亚特兰蒂斯遗迹，揭开了海底文明的秘密。水下呼吸装置发出微弱的蓝光，远处的巨型海底金字塔散发着神秘的能量波动。"));
        storyItems.add(new StoryItem("https://picsum.photos/200/271", "荒芜的沙漠中，一座古老的埃及金字塔耸立在黄沙之上。一位年轻的考古学家正准备探索这座金字塔的内部，寻找失落的法老宝藏。"));
        storyItems.add(new StoryItem("https://picsum.photos/200/272", "繁忙的东京街头，霓虹灯闪烁，人群熙攘。一名神秘女子拿着一封神秘信件，寻找着一段被遗忘的过去。雨水打湿了街道，反射着五彩斑斓的灯光，每个擦肩而过的路人都可能是追踪者或线索提供者。"));
        storyItems.add(new StoryItem("https://picsum.photos/200/273", "宁静的山村，樱花盛开，小溪流淌。一位老人坐在门前，向年轻人讲述着这个村庄百年的传说和秘密。"));
        storyItems.add(new StoryItem("https://picsum.photos/200/274", "太空站内部，宇航员通过舷窗看着蓝色的地球。突然，一个不明物体接近了太空站，触发了一系列神秘事件。警报声划破寂静，氧气系统出现故障，通讯中断，而那个神秘物体似乎在试图与人类建立某种联系。"));

        // 设置数据
        storyAdapter.items = storyItems;
        // The list object is replaced rather than changed through the adapter, so a full refresh
        // is needed for the RecyclerView to redraw.
        storyAdapter.notifyDataSetChanged();

        // 设置点击监听器
        if (musicSelector != null) {
            // Index 1 marks the music selector; the create container below uses index 0.
            musicSelector.setOnClickListener(new StoryClickListener(this, 1));
        }

        if (createButtonContainer != null) {
            createButtonContainer.setOnClickListener(new StoryClickListener(this, 0));
        }

        // Delays the first task by 500 ms after the layout is set.
        mainHandler.postDelayed(new StorySettingsTask(this, 0), 500);
    }

    public static void loadStories(final StorySettingsActivity activity) {
        // All three must hold. A loaded `storyData`, a load already flagged, or a finishing
        // activity each means no new thread.
        if (!activity.loading && activity.storyData == null && !activity.isFinishing()) {
            // Set on the calling thread before the thread starts, so a second call right after
            // sees true and returns.
            activity.loading = true;

            new Thread(new StorySettingsTask(activity, 1)).start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so on first launch both the 500 ms task and this 300
        // ms one are queued.
        if (storyData == null && !loading) {
            // 使用Handler确保在主线程中延迟加载
            mainHandler.postDelayed(new StorySettingsTask(this, 0), 300);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A null token removes every callback and message on this handler, so no delayed task runs
        // after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        storyData = null;
    }

}
