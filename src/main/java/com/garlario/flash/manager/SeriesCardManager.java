/*
 * Turns the series_list array held in AppDataManager's home data into SeriesCardListResponse
 * objects, one per series, and hands each one to a callback as soon as it is parsed. A single
 * instance holding the application context is shared through getInstance.
 */
package com.garlario.flash.manager;

import android.content.Context;
import android.text.TextUtils;

import com.garlario.flash.model.series.SeriesCardItem;
import com.garlario.flash.model.series.SeriesCardListResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesCardManager {
    private static final String TAG = "SeriesCardManager";
    private static SeriesCardManager instance;
    private final Context context;
    private SeriesCardManager(Context context) {
        this.context = context.getApplicationContext();
    }
    /**
     * Creates the instance lazily under synchronisation; once it exists, the context passed on
     * later calls is ignored.
     */
    public static synchronized SeriesCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SeriesCardManager(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Maps one series object to a response. seriesName, sealedId and creatorTemplates are
     * required, as are each card's templateId, name, useCount and coverUrl; a missing one throws
     * and aborts the whole series. Optional fields fall back to defaults: an empty string for
     * description, author and profilePicture, 35 for points, and image for the media type.
     */
    private SeriesCardListResponse parseSeriesCardResponse(JSONObject jsonObject) throws Exception {
        SeriesCardListResponse response = new SeriesCardListResponse();
        response.setSectionTitle(jsonObject.getString("seriesName"));
        response.setType(jsonObject.getString("sealedId"));

        JSONArray dataArray = jsonObject.getJSONArray("creatorTemplates");
        ArrayList<SeriesCardItem> items = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject cardJson = dataArray.getJSONObject(i);
            SeriesCardItem item = new SeriesCardItem();
            item.setId(cardJson.getString("templateId"));
            item.setTitle(cardJson.getString("name"));
            if (cardJson.has("description")) {
                item.setPrompt(TextUtils.isEmpty(cardJson.getString("description")) ? "" : cardJson.getString("description"));
            } else {
                item.setPrompt("");
            }
            if (cardJson.has("author")) {
                item.setAuthor(TextUtils.isEmpty(cardJson.getString("author")) ? "" : cardJson.getString("author"));
            } else {
                item.setAuthor("");
            }
            if (cardJson.has("points")) {
                item.setPoints(cardJson.getInt("points"));
            } else {
                item.setPoints(35);
            }
            if (cardJson.has("profilePicture")) {
                item.setAvatarUrl(TextUtils.isEmpty(cardJson.getString("profilePicture")) ? "" : cardJson.getString("profilePicture"));
            } else {
                item.setAvatarUrl("");
            }
            item.setUseCount(cardJson.getInt("useCount"));
            item.setImageUrl(cardJson.getString("coverUrl"));
            if (cardJson.has("type")) {
                item.setMediaType(cardJson.getString("type"));
            } else {
                item.setMediaType("image");
            }

            items.add(item);
        }
        response.setData(items);
        return response;
    }
    /**
     * Joins the raw resource's lines with the line breaks dropped. This keeps JSON text valid,
     * since JSON strings cannot contain raw line breaks.
     */
    private String readJsonFromResource(int resId) throws IOException {
        try (InputStream is = context.getResources().openRawResource(resId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        }
    }
    public interface SeriesCardCallback {
        void onSuccess(SeriesCardListResponse response);
        void onError(String errorMessage);
    }

    /**
     * Runs synchronously on the caller's thread and calls onSuccess once per series, in array
     * order. Any exception, including a missing series_list, stops the loop: series already
     * delivered stay delivered, and onError is called once with a fixed prefix plus the exception
     * message. A null callback only makes the parsing silent.
     */
    public void loadAllSeriesCards(SeriesCardCallback callback) {
        try {
            JSONArray seriesArray = AppDataManager.getInstance().getHomeData().getJSONArray("series_list");
            for (int i = 0; i < seriesArray.length(); i++) {
                JSONObject jsonObject = seriesArray.getJSONObject(i);
                SeriesCardListResponse response = parseSeriesCardResponse(jsonObject);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("加载系列卡片失败: " + e.getMessage());
            }
        }
    }
}
