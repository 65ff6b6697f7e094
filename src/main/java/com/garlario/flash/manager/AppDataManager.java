package com.garlario.flash.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garlario.flash.network.api.AppDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.AppDataCallbackTask;
import com.garlario.flash.obfuscated.AppDataUpdateTask;
import com.garlario.flash.obfuscated.MultiTypeTask;
import com.garlario.flash.security.SecureNative;
import com.garlario.flash.utils.JsonParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's remote configuration from common/getAppData: one JSON object whose parts "home",
 * "vip" and "inspiration" feed the home tab, the VIP screens and the inspiration tab. It is
 * loaded once the user has agreed to the privacy policy and kept in memory; readers get org.json
 * objects (empty until the first load has arrived). Outcomes reach an optional UpdateCallback on
 * the main thread.
 */
public class AppDataManager {
    private static volatile AppDataManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile JSONObject appData = new JSONObject();
    private volatile boolean loaded;

    public interface UpdateCallback {
        void onSuccess();

        void onError(String message);
    }

    public static AppDataManager getInstance() {
        if (instance == null) {
            synchronized (AppDataManager.class) {
                if (instance == null) {
                    instance = new AppDataManager();
                }
            }
        }
        return instance;
    }

    /** Makes sure the network client exists, then loads the data in the background. */
    public void init(Context context, SecureNative secureNative, boolean debug) {
        NetworkManager.getInstance(context.getApplicationContext(), secureNative, debug);
        loadDataAsync(null);
    }

    /** Loads the data unless it is already here. */
    public void loadDataAsync(UpdateCallback callback) {
        executor.execute(new AppDataUpdateTask(this, callback, 1));
    }

    /** Loads the data again from the server. */
    public void forceUpdate(UpdateCallback callback) {
        executor.execute(new AppDataUpdateTask(this, callback, 0));
    }

    public JSONObject getHomeData() {
        return part("home");
    }

    public JSONObject getVipData() {
        return part("vip");
    }

    public JSONObject getInspirationData() {
        return part("inspiration");
    }

    /** A part of the data; an empty object while it is missing, so readers see JSONExceptions. */
    private JSONObject part(String name) {
        JSONObject part = appData.optJSONObject(name);
        return part != null ? part : new JSONObject();
    }

    /** The object at a dotted path, e.g. "vip.homeTips"; null when a part is missing. */
    public JSONObject getJsonByPath(String path) {
        JSONObject node = appData;
        for (String part : path.split("\\.")) {
            node = node.optJSONObject(part);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    public static void runLoadDataAsync(AppDataManager manager, UpdateCallback callback) {
        if (manager.loaded) {
            if (callback != null) {
                manager.mainHandler.post(new AppDataCallbackTask(callback, 1));
            }
            return;
        }
        manager.request(callback);
    }

    public static void runForceUpdate(AppDataManager manager, UpdateCallback callback) {
        manager.request(callback);
    }

    private void request(UpdateCallback callback) {
        NetworkManager networkManager = NetworkManager.getIns();
        if (networkManager == null) {
            mainHandler.post(new AppDataCallbackTask(callback, 0));
            return;
        }
        try {
            networkManager.createService(AppDataApi.class).getAppData().enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        mainHandler.post(new UpdateCallbackTask(callback, response, 1));
                        return;
                    }
                    try {
                        appData = new JSONObject(JsonParseUtil.toJSONString(response.body()));
                        loaded = true;
                    } catch (JSONException e) {
                        mainHandler.post(new UpdateCallbackTask(callback, e, 0));
                        return;
                    }
                    if (callback != null) {
                        mainHandler.post(new AppDataCallbackTask(callback, 1));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    mainHandler.post(new UpdateCallbackTask(callback, t, 2));
                }
            });
        } catch (Exception e) {
            mainHandler.post(new MultiTypeTask(0, callback, e));
        }
    }

    public static void reportServiceUnavailable(UpdateCallback callback) {
        if (callback != null) {
            callback.onError("网络服务未初始化");
        }
    }

    public static void reportLoadError(UpdateCallback callback, Exception e) {
        if (callback != null) {
            callback.onError("加载应用数据失败: " + e.getMessage());
        }
    }

    public static void runParseError(UpdateCallback callback, JSONException e) {
        if (callback != null) {
            callback.onError("应用数据解析失败: " + e.getMessage());
        }
    }

    public static void runHttpError(UpdateCallback callback, Response response) {
        if (callback != null) {
            callback.onError("应用数据请求失败: " + response.code());
        }
    }

    public static void runFailureError(UpdateCallback callback, Throwable t) {
        if (callback != null) {
            callback.onError("网络连接失败: " + t.getMessage());
        }
    }
}
