/*
 * Runnable that packs many unrelated callbacks into one class. The kind number chosen at
 * construction picks a branch, and first and second are the two captured values, cast in that
 * branch to the types it needs. Most branches forward events to AppDataManager, ExoPlayer
 * dispatchers, Room, AndroidX helpers or app screens. Two branches do work of their own: one
 * downloads a share image over HTTP, and another shows a download error and closes the share
 * dialog. Passing values of the wrong types for a kind throws ClassCastException when the task
 * runs.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.profileinstaller.ProfileInstaller;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.util.PaymentUtil;
import com.garlario.flash.utils.LoadingAnimationUtil;
import com.garlario.flash.utils.NavigationBarUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MultiTypeTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public MultiTypeTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        // Any kind above 28, or below 0, falls to the default branch, which treats the pair as a
        // video event dispatcher and a decoder name.
        switch (this.kind) {
            case 0:
                AppDataManager.reportLoadError((AppDataManager.UpdateCallback) first, (Exception) second);
                return;
            case 1:
                ((AudioRendererEventListener.EventDispatcher) first).decoderReleased((String) second);
                return;
            case 2: {
                int statusFlag = BaseActivity.statusFlag;
                BaseActivity activity = (BaseActivity) first;
                // The spacer's new height is the bottom inset from NavigationBarUtils plus
                // whatever activity.dpToPx returns for 0.
                int bottomInsetHeight = NavigationBarUtils.getBottomInsetHeight() + activity.dpToPx(0);
                View child = (View) second;
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                // A view that has no layout params yet is left untouched rather than given new
                // ones.
                if (layoutParams != null) {
                    layoutParams.height = bottomInsetHeight;
                    child.setLayoutParams(layoutParams);
                }
                return;
            }
            case 3: {
                // first is a DownloadCallback, and its detail activity owns the loading dialog
                // that is closed here.
                CreationDetailActivity activity = ((DownloadCallback) first).detailActivity;
                activity.loadingDialog.dismiss();
                ToastHelper.show("下载成功");
                // The media scanner broadcast with a file URI for the saved path asks the system
                // to index the new file.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File((String) second))));
                return;
            }
            case 4:
                // The audio sink's track release: private in the served library;
                // no app code builds this kind.
                return;
            case 5:
                // Lifecycle's dispatch queue: private in the served library;
                // no app code builds this kind.
                return;
            case 6:
                // The download helper's prepare error: private in the served library;
                // no app code builds this kind.
                return;
            case 7:
                ((DownloadHelper.Callback) second).onPrepared((DownloadHelper) first);
                return;
            case 8:
                // Strict mode's violation listener: private in the served library;
                // no app code builds this kind.
                return;
            case 9:
                // Fragment strict mode's penalty: private in the served library;
                // no app code builds this kind.
                return;
            // Kinds 10 and 11 call the fragment directly; kinds 12 and 13 do the same but reach
            // the fragment through a ContentLayoutListener's fragment field.
            case 10: {
                boolean loaded = HomeFragment.dataLoaded;
                ((HomeFragment) first).showVipGuideDialog((Runnable) second);
                return;
            }
            case 11: {
                boolean loaded = HomeFragment.dataLoaded;
                ((HomeFragment) first).showUpdateNotes((FragmentDeferredAction) second);
                return;
            }
            case 12: {
                ContentLayoutListener listener = (ContentLayoutListener) first;
                listener.getClass();
                boolean loaded = HomeFragment.dataLoaded;
                ((HomeFragment) listener.fragment).showVipGuideDialog((Runnable) second);
                return;
            }
            case 13: {
                ContentLayoutListener listener = (ContentLayoutListener) first;
                boolean loaded = HomeFragment.dataLoaded;
                ((HomeFragment) listener.fragment).showUpdateNotes((FragmentDeferredAction) second);
                return;
            }
            case 14:
                ((LoadingAnimationUtil) first).hide((Activity) second);
                return;
            // first is the consumer and second is the location it receives.
            case 15:
                ((Consumer) first).accept((Location) second);
                return;
            // The table names in second go to the client's invalidation tracker, which notifies
            // its observers for those tables.
            case 16:
                ((MultiInstanceInvalidationClient) first).getInvalidationTracker().notifyObserversByTableNames((String[]) second);
                return;
            // Roles are swapped here: second is the listener, and first is the observer whose
            // current network type is passed to it.
            case 17:
                ((NetworkTypeObserver.Listener) second).onNetworkTypeChanged(((NetworkTypeObserver) first).getNetworkType());
                return;
            case 18:
                PaymentUtil.startPayment((Activity) first, (String) second);
                return;
            // Only second is used here, and it must be a Context.
            case 19:
                ProfileInstaller.writeProfile((Context) second);
                return;
            case 20:
                ((ResourcesCompat.FontCallback) first).onFontRetrieved((Typeface) second);
                return;
            case 21:
                // Ad-insertion state update: private in the served library;
                // no app code builds this kind.
                return;
            case 22: {
                String imageUrl = (String) second;
                ShareDialog dialog = (ShareDialog) first;
                // Throws NullPointerException at once if the dialog is null, before any network
                // work starts.
                dialog.getClass();
                HttpURLConnection httpConn = null;
                try {
                    // The connect step waits up to 10000 ms and each read up to 20000 ms before
                    // timing out.
                    httpConn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    httpConn.setDoInput(true);
                    httpConn.setConnectTimeout(10000);
                    httpConn.setReadTimeout(20000);
                    httpConn.connect();
                    // Only HTTP 200 is decoded; any other status ends the branch with nothing
                    // shown.
                    if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream input = httpConn.getInputStream();
                        Bitmap bitmap;
                        try {
                            // decodeStream returns null for data it cannot parse, and the finally
                            // closes the stream on both outcomes.
                            bitmap = BitmapFactory.decodeStream(input);
                        } finally {
                            input.close();
                        }
                        // The bitmap goes to the UI thread only while the dialog still has an
                        // activity, so a dialog closed during the download receives nothing.
                        if (bitmap != null && !bitmap.isRecycled() && dialog.getActivity() != null) {
                            dialog.getActivity().runOnUiThread(new ShareImageLoadedTask(dialog, bitmap, imageUrl));
                        }
                    } else {
                        httpConn.getResponseCode();
                    }
                } catch (Exception exception) {
                } finally {
                    // The connection is closed on every path, including after exceptions, which
                    // the empty catch discards.
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                }
                return;
            }
            case 23: {
                ShareDialog dialog = (ShareDialog) first;
                // The dialog is dismissed after the error is shown.
                Toast.makeText(dialog.requireContext(), "下载图片失败: " + ((Exception) second).getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            case 24:
                // The simple player's pending update: private in the served library;
                // no app code builds this kind.
                return;
            case 25:
                // The spherical view's surface set-up: private in the served library;
                // no app code builds this kind.
                return;
            case 26:
                // scheduleNext runs in finally so the executor's queue moves on to the next task
                // even when this one throws.
                try {
                    ((Runnable) first).run();
                } finally {
                    ((TransactionExecutor) second).scheduleNext();
                }
                return;
            case 27:
                // The player util's future transform: private in the served library;
                // no app code builds this kind.
                return;
            // The default branch uses the same dispatcher type but reports a released decoder
            // instead of a size change.
            case 28:
                ((VideoRendererEventListener.EventDispatcher) first).videoSizeChanged((VideoSize) second);
                return;
            default:
                ((VideoRendererEventListener.EventDispatcher) first).decoderReleased((String) second);
                return;
        }
    }
}
