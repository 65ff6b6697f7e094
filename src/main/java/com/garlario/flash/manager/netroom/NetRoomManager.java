package com.garlario.flash.manager.netroom;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.obfuscated.BackgroundTask2;
import com.garlario.flash.obfuscated.ResultConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The response cache the screens read first: fetchLocalData hands the stored data of a request
 * path to the screen, and ProcessingInterceptor's checkNeedRefresh stores each new response and
 * tells whether it differs from what was stored (only then do the network callbacks redraw).
 * All database work runs in order on one background thread, so a screen's local read, queued
 * before its request, never sees that request's own response.
 */
public class NetRoomManager {
    private static volatile NetRoomManager instance;

    public interface FetchCallback {
        /** The cached data JSON, "" when nothing is stored. Runs on the main thread. */
        void dataBack(String json);
    }

    public interface ResultCallback {
        void isNeedRefresh(boolean needRefresh);
    }

    public static NetRoomManager getInstance() {
        if (instance == null) {
            synchronized (NetRoomManager.class) {
                if (instance == null) {
                    instance = new NetRoomManager();
                }
            }
        }
        return instance;
    }

    public void fetchLocalData(String cacheKey, FetchCallback callback) {
        Single.fromCallable(() -> {
                    String data = FlashDreamApplication.netCacheDao.getData(cacheKey);
                    return data == null ? "" : data;
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::dataBack, error -> callback.dataBack(""));
    }

    public void checkNeedRefresh(String cacheKey, String dataJson, ResultCallback callback) {
        Single.fromCallable(new BackgroundTask2(cacheKey, dataJson, 1))
                .subscribeOn(Schedulers.single())
                .subscribe(new ResultConsumer(callback, 0), new ResultConsumer(callback, 1));
    }

    /**
     * Stores data under cacheKey when it differs from the stored copy and answers whether it did.
     * An empty response (no data) keeps the stored copy and needs no refresh.
     */
    public static Boolean e(String cacheKey, String dataJson) {
        if (dataJson == null || dataJson.isEmpty()) {
            return false;
        }
        NetCacheDao dao = FlashDreamApplication.netCacheDao;
        if (dataJson.equals(dao.getData(cacheKey))) {
            return false;
        }
        dao.save(cacheKey, dataJson);
        return true;
    }

    public static void onResult(ResultCallback callback, Boolean needRefresh) {
        callback.isNeedRefresh(needRefresh);
    }

    /** A failed cache lookup lets the network data through. */
    public static void onError(ResultCallback callback, Throwable error) {
        callback.isNeedRefresh(true);
    }
}
