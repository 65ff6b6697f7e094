package com.garlario.flash.obfuscated;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garlario.flash.model.GuideModel;
import com.garlario.flash.model.common.StrategyBean;
import com.garlario.flash.model.series.SeriesCardListResponse;
import com.garlario.flash.network.CacheConfigMap;
import com.garlario.flash.ui.activity.GuideActivity;
import com.garlario.flash.view.HomeSeriesCardSectionView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three roles, one per constructor. An attribution event (new CardHolder(name) ... send), whose
 * statics hold the report's common parameters and the events queued until the SDK is ready. The
 * guide page's common/getStrategy callback (kind 1), which redraws the list only when the reply
 * differs from the cached copy already shown. The home page's series-section controller, which
 * puts one HomeSeriesCardSectionView per series just before a marker view.
 */
public final class CardHolder implements Callback {
    public static JSONObject commonParams;
    public static long createTime;
    public static String oaid = "";
    /** When the SDK became ready; -1 until then, and events wait in pending. */
    public static long readyTime = -1L;
    public static final List<JSONObject> pending = new ArrayList<>();

    public final int kind;
    public String eventName;
    public String reportVersion;
    public JSONObject extraParams;

    public GuideActivity activity;
    public String cacheKey;
    public ArrayList list;

    public View marker;
    public DelegatingCallbacks callback;
    public final ArrayList<View> sections = new ArrayList<>();

    public CardHolder(String eventName) {
        this.kind = 0;
        this.eventName = eventName;
    }

    public CardHolder(GuideActivity activity, int kind, String cacheKey, ArrayList list) {
        this.kind = kind;
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.list = list;
    }

    public CardHolder(Context context, View marker) {
        this.kind = 2;
        this.marker = marker;
    }

    /** Reports this event under tag, now if the SDK is ready, else once it is. */
    public void send(String tag) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("report_version", reportVersion);
            event.put("tag", tag);
            event.put("local_time", System.currentTimeMillis());
            event.put("create_time", createTime);
            event.put("params", commonParams);
            if (extraParams != null) {
                event.put("extra", extraParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (pending) {
            if (readyTime == -1L) {
                pending.add(event);
                return;
            }
        }
        new Thread(new DispatchTask(2, tag, event)).start();
    }

    public static void flushPending() {
        ArrayList<JSONObject> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (JSONObject event : events) {
            new Thread(new DispatchTask(2, event.optString("tag"), event)).start();
        }
    }

    /** Adds one section for a series, below the sections already added. */
    public void addSeriesCard(SeriesCardListResponse series) {
        ViewGroup parent = (ViewGroup) marker.getParent();
        HomeSeriesCardSectionView section = new HomeSeriesCardSectionView(marker.getContext(), true);
        section.setSectionTitle(series.getSectionTitle());
        section.setSeriesId(series.getType());
        section.setSeriesType(series.getSectionTitle());
        section.setCardItems(series.getData());
        section.setOnItemClickListener(new DelegatingCallbacks(this, 13));
        parent.addView(section, parent.indexOfChild(marker));
        sections.add(section);
    }

    public void clearCards() {
        for (View section : sections) {
            ((ViewGroup) marker.getParent()).removeView(section);
        }
        sections.clear();
    }

    @Override
    public void onResponse(Call call, Response response) {
        List<StrategyBean> strategies = (List<StrategyBean>) response.body();
        if (strategies == null || !Boolean.TRUE.equals(CacheConfigMap.getInstance().getValue(cacheKey))) {
            return;
        }
        list.clear();
        for (StrategyBean bean : strategies) {
            list.add(new GuideModel(bean.getUrl(), bean.getDescription(), "https://picsum.photos/800/450"));
        }
        activity.guideAdapter.items = list;
        activity.guideAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
