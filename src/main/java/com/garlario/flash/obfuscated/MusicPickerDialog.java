/*
 * Builds a bottom sheet in code, with a no-music row on top and a fixed-height track list below.
 * The list is filled first from the local cache stored under the request's URL key. The network
 * reply then refills it only when the cache flag for that key is set. Tapping either kind of row
 * goes through pick, which tells both listeners and then dismisses the sheet. onDestroyView
 * releases the adapter.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.common.BgmBean;
import com.garlario.flash.network.CacheConfigMap;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.music.MusicDataCallback;
import com.garlario.flash.utils.MusicUtils;
import com.garlario.flash.utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet for picking background music: "无背景音乐" and the list of common/getBgmList
 * (cached copy first, then the server's). A pick is told to both listeners the callers set and
 * closes the sheet; a preview stops when it closes.
 */
public class MusicPickerDialog extends BottomSheetDialogFragment {
    /**
     * Both listeners are optional; pick calls each one that is set, this one first.
     */
    public MusicUtils.OnMusicSelectedListener onMusicSelectedListener;
    public MusicUtils.OnMusicSelectedListener selectionListener;
    private BgmAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after a rotation or a process restart, it has no listener left for a pick.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sizes are in dp and are turned into pixels by density. With density 3, the 12 dp padding
        // becomes 36 px and the 360 dp list becomes 1080 px tall.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#FF1B1B27"));
        int pad = (int) (12 * density);
        TextView noMusic = new TextView(requireContext());
        noMusic.setText("无背景音乐");
        noMusic.setTextColor(Color.WHITE);
        noMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        noMusic.setPadding(pad, pad, pad, pad);
        // The no-music row reports a null track with the no-music flag set to true.
        noMusic.setOnClickListener(v -> pick(null, true));
        root.addView(noMusic);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BgmAdapter();
        // Rows of the list report through the same pick as the no-music row.
        adapter.onSelected = this::pick;
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (360 * density)));

        Call<List<BgmBean>> call = NetworkManager.getIns().createService(CommonDataApi.class).getBgmList();
        // The same key is used both to read the cached copy and to check the cache flag when the
        // server reply arrives.
        String key = StringUtils.substringHost(call.request().url().toString());
        // The cached list is requested before the network call is queued.
        NetRoomManager.getInstance().fetchLocalData(key, new MusicDataCallback(new BgmListPresenter(adapter), list));
        call.enqueue(new Callback<List<BgmBean>>() {
            @Override
            public void onResponse(Call<List<BgmBean>> c, Response<List<BgmBean>> response) {
                // As the other list loads: the server's list replaces the cached one when it changed.
                if (response.body() != null && Boolean.TRUE.equals(CacheConfigMap.getInstance().getValue(key))) {
                    new BgmListPresenter(adapter).showBgmList(response.body(), list);
                }
            }

            // A failed request leaves whatever the cache put in the list.
            @Override
            public void onFailure(Call<List<BgmBean>> c, Throwable t) {
            }
        });
        return root;
    }

    private void pick(BgmBean bgm, boolean noMusic) {
        if (onMusicSelectedListener != null) {
            onMusicSelectedListener.onMusicSelected(bgm, noMusic);
        }
        if (selectionListener != null) {
            selectionListener.onMusicSelected(bgm, noMusic);
        }
        // The sheet closes after the listeners run, even when neither listener is set.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // adapter is only set in onCreateView, so it is checked before release.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroyView();
    }
}
