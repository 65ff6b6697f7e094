/*
 * One multi-role object whose behaviour depends on kind and on what target and extra hold. It
 * serves as a Retrofit callback that fills style, number, font and background-music lists. It also
 * turns an IBinder into an OpenID proxy and queries it, acts as an OAID provider with a fallback,
 * and parses a carrier token and caches the UID. Other roles delete selected creations and steer
 * storyboard playback. Each method casts target and extra to the types its own role needs, so an
 * instance has to be built with matching objects or a ClassCastException follows.
 */
package com.garlario.flash.obfuscated;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.model.Style;
import com.garlario.flash.model.common.FontBean;
import com.garlario.flash.model.storyboard.StoryboardCardItem;
import com.garlario.flash.network.CacheConfigMap;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;
import com.garlario.flash.utils.JsonParseUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskWrapper implements ConfirmDialogCallback, Callback, TokenResponseListener, BinderProxyInterface, Provider {
    /**
     * Chooses the branch in onResponse and toString; 11 is set by the provider constructor and 10
     * by fetchOaid for the binder helper.
     */
    public final int kind;
    /**
     * First role object, for example a list adapter, the storyboard activity, a latch, a
     * CachedValue, a CarrierInfo or the outer wrapper.
     */
    public Object target;
    /**
     * Second role object, for example a CacheConfigMap key, a Context, a RequestHolder, the
     * fallback provider, a CarrierInfo or a list of cards.
     */
    public Object extra;

    public TaskWrapper(int kind) {
        this.kind = kind;
    }

    /**
     * fetchOaid builds this with kind 10, itself and the context, which gives transact the Context
     * it reads from extra.
     */
    public TaskWrapper(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    private void ignoreFailure(Call call, Throwable th) {
    }

    private void skipFailure(Call call, Throwable th) {
    }

    private void dropFailure(Call call, Throwable th) {
    }

    private void discardFailure(Call call, Throwable th) {
    }

    /**
     * Builds the OpenID request. It reads this app's first signing certificate and hashes it with
     * SHA-1 into lowercase hex. It then sends the package name, that hash and the string "OUID" as
     * transaction 1 and returns the reply string. The result is null when the service is null or
     * no hash could be made.
     */
    @Override
    public Object transact(Object obj) throws RemoteException {
        Context context = (Context) this.extra;
        RemoteServiceInterface service = (RemoteServiceInterface) obj;
        String result = null;

        if (service != null) {
            ((TaskWrapper) this.target).getClass();
            Signature[] signatureArr = null;

            try {
                // Without GET_SIGNATURES, signatures is not filled; a lookup failure is printed and
                // leaves the array null.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                if (packageInfo != null) {
                    signatureArr = packageInfo.signatures;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String signature = null;

            // Only the first certificate is hashed; a missing or empty array leaves signature
            // null, so no transaction is made.
            if (signatureArr != null && signatureArr.length > 0) {
                byte[] byteArray = signatureArr[0].toByteArray();

                try {
                    MessageDigest instance = MessageDigest.getInstance("SHA1");
                    if (instance != null) {
                        byte[] digest = instance.digest(byteArray);
                        StringBuilder hex = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing in 256 always gives three hex digits, so substring(1,3) is a
                            // zero-padded pair: byte 0x0A gives 266, then "10a", then "0a", and
                            // byte -1 gives 511, then "1ff", then "ff".
                            int i = (b & 255) | 256;
                            hex.append(Integer.toHexString(i).substring(1, 3));
                        }
                        signature = hex.toString();
                    }
                } catch (Exception e) {
                    signature = null;
                    e.printStackTrace();
                }
            }

            // A null or empty hash skips the binder call and null is returned.
            if (!TextUtils.isEmpty(signature)) {
                String packageName = context.getPackageName();
                OpenIdProxy proxy = (OpenIdProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The interface token and the arguments are written in the order the remote
                    // side reads them, so reordering these writes breaks the call.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString("OUID");
                    proxy.remote.transact(1, data, reply, 0);
                    // readException rethrows any error the remote side reported before the result
                    // string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        return result;
    }

    /**
     * A null binder gives null. A binder whose local interface is already a RemoteServiceInterface
     * is returned directly. Any other binder is wrapped in an OpenIdProxy whose remote field
     * transact later calls.
     */
    @Override
    public Object asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");

            if (queryLocalInterface != null && (queryLocalInterface instanceof RemoteServiceInterface)) {
                return (RemoteServiceInterface) queryLocalInterface;
            }
            OpenIdProxy proxy = new OpenIdProxy();
            proxy.remote = iBinder;
            return proxy;
        }
    }

    /**
     * Under the CarrierInfo lock this picks a UID result. A disabled config gives an ErrorResult
     * with a fixed code. When errCode equals "-11128", values saved in shared preferences are
     * restored if they are younger than cacheMillis. A stale or tokenless result is then refetched
     * over the given network, and otherwise reused. Afterwards the queue's network callback is
     * unregistered and the result callback is notified.
     */
    public void refreshUid(Network network) {
        CarrierInfo carrierInfo = (CarrierInfo) this.target;
        Context context = ((RequestHolder) this.extra).context;
        ErrorResult uidResult;
        synchronized (carrierInfo) {
            if (!carrierInfo.config.enable) {
                uidResult = new ErrorResult("101128");
            } else {
                if ("-11128".equals(carrierInfo.result.errCode)) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("sp_name_bd_convert_uid_0", 0);
                    long savedAt = sharedPreferences.getLong(carrierInfo.keyPrefix() + "uid_time", 0L);
                    // A saved time of 0 means nothing was stored; with cacheMillis 60000, data
                    // saved 30000 ms ago is restored and data saved 90000 ms ago is ignored.
                    if (savedAt != 0 && System.currentTimeMillis() - savedAt < carrierInfo.cacheMillis) {
                        // Each lookup falls back to the current in-memory field, so a missing key
                        // keeps that value.
                        String cachedCarrier = sharedPreferences.getString(carrierInfo.keyPrefix() + "uid_carrier", carrierInfo.result.carrier);
                        String cachedVendor = sharedPreferences.getString(carrierInfo.keyPrefix() + "uid_vendor", carrierInfo.result.vendor);
                        String cachedErrCode = sharedPreferences.getString(carrierInfo.keyPrefix() + "uid_errCode", carrierInfo.result.errCode);
                        String cachedToken = sharedPreferences.getString(carrierInfo.keyPrefix() + "uid_token", carrierInfo.result.token);
                        String cachedProvince = sharedPreferences.getString(carrierInfo.keyPrefix() + "uid_province", carrierInfo.result.province);
                        carrierInfo.result.token = cachedToken;
                        carrierInfo.result.errCode = cachedErrCode;
                        carrierInfo.result.vendor = cachedVendor;
                        carrierInfo.result.carrier = cachedCarrier;
                        carrierInfo.result.state = 0;
                        carrierInfo.result.province = cachedProvince;
                        // Stamping the current time lets the check below reuse the restored data,
                        // as long as its token is not empty.
                        carrierInfo.result.timestamp = System.currentTimeMillis();
                    }
                }

                // Refetches when the result is older than cacheMillis or has an empty token;
                // because fetchUid runs inside the lock, callers on the same CarrierInfo go
                // through this one at a time.
                uidResult = (System.currentTimeMillis() - carrierInfo.result.timestamp > carrierInfo.cacheMillis || TextUtils.isEmpty(carrierInfo.result.token)) ? carrierInfo.fetchUid(context, network) : carrierInfo.result;
            }
        }
        NetworkStateMonitor queue = NetworkStateMonitor.getInstance(((RequestHolder) this.extra).context);
        // The monitor holds the ConnectivityManager and the registered callback; the callback is
        // cleared after unregistering, so a later call finds null and skips the unregister.
        synchronized (queue) {
            ConnectivityManager connectivityManager = (ConnectivityManager) queue.connectivityManager;
            if (connectivityManager != null) {
                try {
                    NetworkStateCallback networkCallback = (NetworkStateCallback) queue.networkCallback;
                    if (networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        queue.networkCallback = null;
                        queue.network = null;
                    }
                } catch (Exception unused) {
                }
            }
        }
        // The notification only goes out when the RequestHolder carries a callback.
        if (((RequestHolder) this.extra).callback != null) {
            ResultCallback.notifyResult(uidResult);
        }
    }

    /**
     * Each branch first checks the CacheConfigMap flag named by extra, so a response that arrives
     * while that flag is false changes nothing; kinds other than 2, 4 and 6 fill the StyleAdapter.
     */
    @Override
    public void onResponse(Call call, Response response) {
        Object target = this.target;

        switch (kind) {
            default:
                if (response.isSuccessful() && CacheConfigMap.getInstance().getValue((String) this.extra)) {
                    StyleAdapter styleAdapter = (StyleAdapter) target;

                    // The list is cleared and refilled, so a repeated response does not duplicate
                    // styles.
                    styleAdapter.styles.clear();

                    for (Object item : (List) response.body()) {
                        styleAdapter.styles.add(new Style(
                                JsonParseUtil.getStringParamByKey(item, "styleId"),
                                JsonParseUtil.getStringParamByKey(item, "styleName"),
                                JsonParseUtil.getStringParamByKey(item, "imgUrl")
                        ));
                    }

                    styleAdapter.notifyDataSetChanged();
                }

                break;
            case 2:
                if (response.isSuccessful() && CacheConfigMap.getInstance().getValue((String) this.extra)) {
                    NumberOptionAdapter optionAdapter = (NumberOptionAdapter) target;

                    optionAdapter.values.clear();

                    for (String str : (List<String>) response.body()) {
                        // Each string must parse as a decimal integer, so "12" becomes 12; a
                        // non-numeric entry throws NumberFormatException and leaves the list
                        // partly filled.
                        optionAdapter.values.add(Integer.valueOf(Integer.parseInt(str)));
                    }

                    optionAdapter.notifyDataSetChanged();
                }

                break;
            case 4:
                // The font branch checks isSuccessful before it reads the body.
                if (response.isSuccessful() && CacheConfigMap.getInstance().getValue((String) this.extra)) {
                    StoryboardRenderActivity storyboardRenderActivity = (StoryboardRenderActivity) target;

                    // fontList keeps the raw beans, while fontItems gets one FontEntry per bean
                    // that pairs the CN name with the resource name derived from it.
                    storyboardRenderActivity.fontList = (List) response.body();
                    storyboardRenderActivity.fontItems.clear();

                    for (FontBean fontBean : (List<FontBean>) response.body()) {
                        FontEntry fontEntry = new FontEntry(fontBean.getFontCNName(), StoryboardRenderActivity.getFontResourceName(fontBean.getFontCNName()));

                        storyboardRenderActivity.fontItems.add(fontEntry);
                    }

                    // Refreshes the subtitle font display once every font entry is in place.
                    storyboardRenderActivity.updateSubtitleFontValue();
                }

                break;
            case 6:
                if (response.isSuccessful() && CacheConfigMap.getInstance().getValue((String) this.extra)) {
                    // target is an array whose first slot holds the voice adapter; the data goes
                    // into the static sItems, which every VoiceActorAdapter shares.
                    RecyclerView.Adapter adapter = ((VoiceActorAdapter[]) target)[0];
                    List list = (List) response.body();

                    adapter.getClass();
                    ArrayList arrayList = VoiceActorAdapter.sItems;
                    arrayList.clear();
                    arrayList.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Failures are ignored for every kind, and the lists keep their previous contents.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
    }

    /**
     * Only resultCode "103000" yields the token, stored with the code "01128"; any other code is
     * stored unchanged with an empty token, and a parse error stores "51128". The shared
     * CarrierInfo result is overwritten with these values, and the latch is counted down so the
     * waiting thread can read them.
     */
    @Override
    public void parseTokenResponse(String json) {
        String token = "";
        String resultCode;
        try {
            JSONObject body = new JSONObject(json).getJSONObject("body");
            resultCode = body.getString("resultCode");
            if ("103000".equals(resultCode)) {
                String value = body.getString("token");
                resultCode = "01128";
                token = value;
            }
        } catch (Exception e) {
            resultCode = "51128";
        }
        ErrorResult errorResult = ((CarrierInfo) this.extra).result;
        errorResult.token = token;
        errorResult.errCode = resultCode;
        errorResult.vendor = "1";
        errorResult.carrier = "1";
        errorResult.state = 0;
        errorResult.timestamp = System.currentTimeMillis();
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Kind 1 formats a ROM with the name from extra and the version from target; extra "abc" and
     * target "2" give RomInfo{name=abc, version=2}.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "RomInfo{name=" + ((String) this.extra) + ", version=" + ((String) this.target) + "}";
        }

        return super.toString();
    }

    /**
     * When a fallback exists and the CachedValue gives false, the request goes to the fallback.
     * Otherwise the OpenID identify service is bound through RenderScriptBlur, with a kind-10
     * wrapper acting as the binder helper. The returned string, which may be null, is wrapped in a
     * PointRecordCallback.
     */
    @Override
    public PointRecordCallback fetchOaid(Context context) {
        DefaultOaidProvider fallback = (DefaultOaidProvider) this.extra;
        if (fallback != null && !(Boolean) ((CachedValue) this.target).get()) {
            return fallback.fetchOaid(context);
        } else {
            Intent intent = new Intent();

            // The explicit component plus the action address the one service to bind.
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");

            String oaid = (String) new RenderScriptBlur(context, intent, new TaskWrapper(10, this, context)).callBoundService();
            PointRecordCallback record = new PointRecordCallback();
            record.value = oaid;
            return record;
        }
    }

    /**
     * Releases the waiting side through the shared latch and marks the shared result with the code
     * "51128".
     */
    @Override
    public void releaseLatch() {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ((CarrierInfo) this.extra).result.errCode = "51128";
        countDownLatch.countDown();
        countDownLatch.countDown();
    }

    /**
     * The kind-11 provider role: target caches whether the OpenID service is supported, and extra
     * is the optional fallback provider.
     */
    public TaskWrapper(DefaultOaidProvider provider) {
        this.kind = 11;
        this.target = new CachedValue(4);
        this.extra = provider;
    }

    /**
     * A null context gives false; otherwise the cached flag is computed with this context, and a
     * false flag defers to the fallback when one exists.
     */
    @Override
    public boolean isOaidSupported(Context context) {
        if (context == null) {
            return false;
        } else {
            Boolean bool = (Boolean) ((CachedValue) this.target).get(context);
            DefaultOaidProvider fallback = (DefaultOaidProvider) this.extra;

            if (fallback != null && !bool) {
                return fallback.isOaidSupported(context);
            } else {
                return bool;
            }
        }
    }

    /**
     * The confirmed delete (target is the record list fragment): collects the ids of the
     * StoryboardCardItem list held in extra and posts them as a JSON array to deleteMyCreate. The
     * reply is handled by an ApiResultCallback of kind 5. An empty list still sends [].
     */
    @Override
    public void onAction() {
        ArrayList idList = new ArrayList();
        List storyboardList = (List) this.extra;
        Iterator it = storyboardList.iterator();

        while (it.hasNext()) {
            idList.add(((StoryboardCardItem) it.next()).getId());
        }

        NetworkManager.getIns().createService(AIDataApi.class).deleteMyCreate(new RequestBodyFactory().createRequestBody(JsonParseUtil.toJSONString(idList))).enqueue(new ApiResultCallback(this, 5));
    }

    /**
     * Stores the voice actor, its reference text (fontId) and sample url on the activity. The
     * preview is left alone for "静音". When the voice adapter's selectionState is 2 (playing) and
     * voiceId differs from bgmId, the old player is replaced by a new one prepared from voiceId.
     * The same id resumes the existing player, and any other state pauses it.
     * updateVoiceActorValue always runs at the end.
     */
    public void updatePlayback(String voiceActor, String fontId, String voiceId) {
        StoryboardRenderActivity storyboardRenderActivity = (StoryboardRenderActivity) this.target;

        storyboardRenderActivity.voiceActor = voiceActor;
        storyboardRenderActivity.fontId = fontId;

        // The comparison is made before voiceId is overwritten; bgmId changes only when a new
        // player is started.
        boolean equals = TextUtils.equals(storyboardRenderActivity.bgmId, voiceId);

        storyboardRenderActivity.voiceId = voiceId;

        if (!"\u9759\u97f3".equals(voiceActor)) {
            VoiceActorAdapter bgmAdapter = ((VoiceActorAdapter[]) this.extra)[0];

            if (bgmAdapter.selectionState == 2) {
                if (!equals) {
                    storyboardRenderActivity.bgmId = voiceId;

                    // The old player is stopped and released before a new one is created, so the
                    // previous track ends and its resources are freed.
                    if (storyboardRenderActivity.mediaPlayer != null) {
                        storyboardRenderActivity.mediaPlayer.stop();
                        storyboardRenderActivity.mediaPlayer.release();
                        storyboardRenderActivity.mediaPlayer = null;
                    }

                    storyboardRenderActivity.mediaPlayer = new MediaPlayer();

                    try {
                        storyboardRenderActivity.mediaPlayer.setDataSource(voiceId);
                        storyboardRenderActivity.mediaPlayer.prepareAsync();
                        storyboardRenderActivity.mediaPlayer.setOnPreparedListener(new MediaPlayerListener(1));
                        // A finished preview leaves the list showing nothing playing.
                        storyboardRenderActivity.mediaPlayer.setOnCompletionListener(player -> {
                            bgmAdapter.selectionState = 0;
                            bgmAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                } else if (storyboardRenderActivity.mediaPlayer != null) {
                    storyboardRenderActivity.mediaPlayer.start();
                }
            } else if (storyboardRenderActivity.mediaPlayer != null) {
                storyboardRenderActivity.mediaPlayer.pause();
            }
        }

        storyboardRenderActivity.updateVoiceActorValue();
    }

    /**
     * The argument order differs from the three-object constructor: the first object goes to extra
     * and the second to target, and the boolean is ignored.
     */
    public TaskWrapper(Object extra, int kind, Object target, boolean ignored) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }
}
