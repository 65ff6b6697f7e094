/*
 * Shows a list of guide strategies whose adapter can play videos. Data is requested twice: from
 * local storage keyed by the strategy request's host, and from the network. Both callbacks get the
 * same dataList and host. onPause, onResume and onDestroy pause, resume or release playback
 * through the shared video player manager, so playback follows the activity's lifecycle.
 */
package com.garlario.flash.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.common.StrategyBean;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.CardHolder;
import com.garlario.flash.obfuscated.GuideAdapter;
import com.garlario.flash.obfuscated.GuideScrollListener;
import com.garlario.flash.obfuscated.VideoPlayerManager;
import com.garlario.flash.utils.StringUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class GuideActivity extends BaseActivity {

    public RecyclerView guideList;
    public static final int DEFAULT_ZERO = 0;
    public GuideAdapter guideAdapter;

    /**
     * Returns early once the activity is finishing or destroyed. The cast relies on onCreate
     * having set a LinearLayoutManager.
     */
    public final void logVisibleItems() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) guideList.getLayoutManager();
        linearLayoutManager.findFirstVisibleItemPosition();
        linearLayoutManager.findLastVisibleItemPosition();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity_main);

        initTitleBar("攻略", true, false);
        guideList = findViewById(R.id.guide_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        guideList.setLayoutManager(layoutManager);

        guideList.addOnScrollListener(new GuideScrollListener(this));

        GuideAdapter adapter = new GuideAdapter();
        // -1 marks that no item is playing; onDestroy resets it to -1.
        adapter.playingPosition = -1;
        adapter.activity = this;
        adapter.items = new ArrayList<>();
        guideAdapter = adapter;
        guideList.setAdapter(adapter);
        ArrayList<StrategyBean> dataList = new ArrayList<>();
        // Call.request() builds the request without sending it, so the host key is known before
        // either lookup starts.
        Call call = NetworkManager.getIns().createService(CommonDataApi.class).getStrategy();
        String baseUrl = StringUtils.substringHost(call.request().url().toString());
        // The local lookup and the network callback are given the same dataList instance and the
        // same host key.
        NetRoomManager.getInstance().fetchLocalData(baseUrl, new GuideDataCallback(this, dataList));

        call.enqueue(new CardHolder(this, 1, baseUrl, dataList));

    }

    @Override
    public final void onDestroy () {
        GuideAdapter adapter = guideAdapter;
        if (adapter != null) {
            VideoPlayerManager.releaseAllVideos();
            adapter.playingPosition = -1;
        }
        // 清理视频播放管理器
        VideoPlayerManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume act only when the manager has a current listener.
        if (VideoPlayerManager.instance().listener() != null) {
            VideoPlayerManager.instance().listener().onVideoPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (VideoPlayerManager.instance().listener() != null) {
            VideoPlayerManager.instance().listener().onVideoResume();
        }
        if (guideList != null) {
            logVisibleItems();
        }
    }

}
