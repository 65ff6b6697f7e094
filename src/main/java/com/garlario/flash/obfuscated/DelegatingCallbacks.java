/*
 * Forwards callbacks from app views, networking, media playback and UI libraries to the screen,
 * view or helper held in target, so a single small object can be registered wherever a listener is
 * needed. Most methods cast target, pull out the fields or static helpers of that class and do a
 * few UI or state updates there. The card click walks the home screen's view tree to find the
 * tapped card's image for a shared-element transition. applyForPermissions is the largest path: it
 * builds a storage permission request and, in debuggable builds, checks it against manifest and
 * SDK rules. It then either reports the permission as already available through a DownloadCallback
 * or asks the user through PermissionRequester. Static fields on ClickIdResolver are filled on
 * first use and shared across calls and instances.
 */
package com.garlario.flash.obfuscated;

import android.net.Uri;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.material.animation.AnimatableView;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.garlario.flash.R;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.series.SeriesCardItem;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.interceptor.AuthInterceptor;
import com.garlario.flash.ui.activity.BaseActivity;
import com.garlario.flash.ui.activity.ComplaintActivity;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.activity.FullscreenPlayerActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.ImageUtils;
import com.garlario.flash.utils.UpdateDialogUtils;
import com.garlario.flash.utils.upload.ImageUploader;
import com.garlario.flash.utils.upload.RetrofitClient;
import com.garlario.flash.view.AspectRatioSelector;
import com.garlario.flash.view.CustomBottomNavigationView;
import com.garlario.flash.view.HomeScrollHidingTitleBarView;
import com.garlario.flash.view.HomeSeriesCardSectionView;
import com.garlario.flash.view.PaymentMethodView;
import com.garlario.flash.view.StoryboardCardSelectorManager;
import com.garlario.flash.view.editor.EditorHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * One object serves many callback interfaces. Each method casts target to the one class it
 * expects, and a mismatch throws ClassCastException. Methods with a switch use type to choose
 * between two targets. The library callbacks whose whole body is a private method of the served
 * library (a bottom-sheet handle's accessibility action, an input method's content commit,
 * Lottie's cache folder, the extractor, download-requirement, cache-progress, track-selection,
 * canvas and touch-exploration callbacks, and FLAC seeking, whose interface is protected) are not
 * implemented here: the libraries use their own, and no app code hands this class such a role.
 */
public final class DelegatingCallbacks implements NetRoomManager.FetchCallback, ImageUploader.BackResult, StoryboardCardSelectorManager.OnSelectionChangedListener, TaskCallback, UpdateDialogUtils.OnUpdateDialogListener, NestedScrollView.OnScrollChangeListener, ContentCallback, CustomBottomNavigationView.OnItemSelectedListener, AuthInterceptor.TokenProvider, ProgressiveMediaExtractor.Factory, PaymentMethodView.OnPaymentMethodChangeListener, AnimatableView.Listener, LockClickListener {
    /**
     * Set once at construction. Only onCardClicked, dataBack and getAuthToken read it: 13, 0 and
     * 22 select their first branch, and any other value selects the second.
     */
    public final int type;
    /**
     * Shared by every callback method, but each method casts it to a different class. A given
     * instance therefore works only for the callbacks whose cast matches what was passed in.
     */
    public final Object target;
    /**
     * Neither argument is checked here. A wrong target shows up only later, as a
     * ClassCastException in the first callback that casts it.
     */
    public DelegatingCallbacks(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onSelectionChanged(int selectedCount, int totalCount) {
        // Reached when the storyboard card selection changes. The delete button follows the
        // selection, while the card list is redrawn whether or not the button exists.
        final CreationFragment f = (CreationFragment) target;
        // Any positive count enables deletion. For example, selectedCount 0 with totalCount 5
        // disables it.
        boolean hasSelection = selectedCount > 0;
        if (f.deleteButton != null) {
            f.deleteButton.setEnabled(hasSelection);
            if (hasSelection) {
                // The two colour ints mark the enabled and disabled looks of the delete button;
                // the button's enabled flag is set just above.
                f.deleteButton.setTextColor(-2865608);
            } else {
                f.deleteButton.setTextColor(1090519039);
            }
        }
        // Runs even when deleteButton is null, so the adapter refreshes its cards so the selection
        // state it shows follows the new count.
        f.cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCardClicked(SeriesCardItem item) {
        switch (type) {
            // The holder case finds its way to the home fragment through the holder's callback
            // chain, and that fragment opens the template explorer. No section view is involved on
            // this path.
            case 13:
                final CardHolder holder = (CardHolder) target;
                item.getTitle();
                // holder.callback must be a DelegatingCallbacks whose target is HomeFragment.
                // When it is null, the click does nothing.
                DelegatingCallbacks callbacks = holder.callback;
                if (callbacks != null) {
                    boolean dataLoaded = HomeFragment.dataLoaded;
                    // This cast throws ClassCastException if the holder's callback was built
                    // around anything other than HomeFragment.
                    HomeFragment f = (HomeFragment) callbacks.target;
                    f.getClass();
                    item.getTitle();
                    try {
                        // The template id is the only data the explorer gets about the card; the
                        // image's aspect ratio is added further down.
                        Intent detailIntent = new Intent(f.requireContext(), TemplateExplorerActivity.class);
                        detailIntent.putExtra("template_id", item.getId());

                        ImageView imageView = null;

                        // Finds the tapped card's image for the transition. The search walks the
                        // views beside the seriesCardsMarker, and without a marker, or with a
                        // marker that has no ViewGroup parent, no image is found and the plain
                        // start path below is used.
                        if (f.seriesCardsMarker != null && f.seriesCardsMarker.getParent() instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup) f.seriesCardsMarker.getParent();
                            View targetCard = null;
                            // Scans every sibling and checks only HomeSeriesCardSectionView
                            // children, looking in each one's series_cards_recycler.
                            for (int i = 0; i < parent.getChildCount(); i++) {
                                View child = parent.getChildAt(i);
                                if (child instanceof HomeSeriesCardSectionView) {
                                    RecyclerView recyclerView = child.findViewById(R.id.series_cards_recycler);
                                    if (recyclerView != null) {
                                        // Only cards that the RecyclerView currently holds as
                                        // child views are checked. A card that is not laid out is
                                        // not found, and the launch then goes ahead without a
                                        // shared image.
                                        for (int j = 0; j < recyclerView.getChildCount(); j++) {
                                            View card = recyclerView.getChildAt(j);
                                            TextView title = card.findViewById(R.id.series_card_title);
                                            // Cards are matched by their title text, not by id.
                                            // With two cards of the same title, the first one in
                                            // view order is used.
                                            if (title != null && title.getText().equals(item.getTitle())) {
                                                targetCard = card;
                                                imageView = card.findViewById(R.id.series_card_image);
                                                break;
                                            }
                                        }
                                        // Stops the outer loop once a card has matched. Without
                                        // it, later sections would keep scanning, although
                                        // imageView would stay set to the earlier match.
                                        if (targetCard != null) break;
                                    }
                                }
                            }
                        }

                        // Defaults to square, 1.0, when no card or drawable was found.
                        float aspectRatio = 1.0f;
                        if (imageView != null && imageView.getDrawable() != null) {
                            android.graphics.drawable.Drawable drawable = imageView.getDrawable();
                            int width = drawable.getIntrinsicWidth();
                            int height = drawable.getIntrinsicHeight();
                            // Intrinsic sizes can be -1 for drawables with no fixed size, and the
                            // height guard also avoids dividing by zero. Those cases keep 1.0.
                            if (height > 0) {
                                // For example, a 720 by 1280 drawable gives 720 / 1280 = 0.5625.
                                aspectRatio = (float) width / height;
                            }
                        }
                        detailIntent.putExtra("image_aspect_ratio", aspectRatio);

                        // The shared-element animation needs both the matched image view and a
                        // host activity. Without either, the activity is started with no
                        // transition.
                        if (imageView != null && f.getActivity() != null) {
                            // The name set on the view must equal the name passed to
                            // makeSceneTransitionAnimation, so both use the same literal.
                            imageView.setTransitionName("shared_image_transition");
                            androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(f.getActivity(), imageView, "shared_image_transition");
                            f.startActivity(detailIntent, options.toBundle());
                        } else {
                            // The activity's own startActivity is used when the host is a
                            // BaseActivity; otherwise the fragment starts the activity.
                            if (f.getActivity() instanceof BaseActivity) {
                                ((BaseActivity) f.getActivity()).startActivity(detailIntent);
                            } else {
                                f.startActivity(detailIntent);
                            }
                        }
                        item.getTitle();
                    } catch (Exception e) {
                        // Any exception in building or starting the intent ends in a short toast
                        // saying the template page could not open, instead of a crash.
                        Toast.makeText(f.requireContext(), "无法打开模板页面", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                // Every type other than 13 hands the item to the section view's static click
                // dispatcher.
                HomeSeriesCardSectionView.dispatchItemClick((HomeSeriesCardSectionView) target, item);
                return;
        }
    }

    @Override
    public void getUrl(String url) {
        // Called with the URL of an uploaded complaint image. It shows a preview of the picked
        // image in place of the upload prompt.
        final ComplaintActivity activity = (ComplaintActivity) target;
        // The URL is stored before the null checks, so it is kept even when the preview views are
        // missing and the method returns early.
        activity.uploadedImageUrl = url;
        final Uri uri = activity.selectedImageUri;
        // No preview is drawn without the locally picked uri or either image view. In that case
        // the visibility of both containers is left as it was.
        if (uri == null) return;
        final ImageView imageView = activity.uploadedImage;
        if (imageView == null) return;
        if (activity.uploadedImageContainer == null) return;
        try {
            // The preview is loaded from the local uri, not from the returned URL, with a corner
            // radius argument of 14.
            ImageUtils.loadRoundedImage(activity, uri, imageView, 14);
            activity.uploadedImageContainer.setVisibility(View.VISIBLE);
            // Swaps the containers: the preview is shown and the upload prompt is hidden. An
            // exception before this line leaves both unchanged and shows a toast.
            activity.uploadImageContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "无法加载图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dataBack(java.lang.String json) {
        switch (type) {
            case 0:
                final AspectRatioSelector selector = (AspectRatioSelector) target;
                // Type 0 fills an aspect-ratio selector with items parsed from the returned JSON.
                AspectRatioSelector.addItemsFromJson(selector, json);
                return;
            default:
                final EditorHelper helper = (EditorHelper) target;
                // Every other type hands the JSON to the editor helper.
                EditorHelper.handleDataBack(helper, json);
                return;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Hands each scroll change, with its old and new offsets, to the title bar's static
        // handler.
        final HomeScrollHidingTitleBarView titleBarView = (HomeScrollHidingTitleBarView) target;
        HomeScrollHidingTitleBarView.handleScrollChange(titleBarView, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public void onButtonClick() {
        boolean dataLoaded = HomeFragment.dataLoaded;
        // An update-dialog button click runs the deferred action held in target. This cast fails
        // for any other target type.
        final FragmentDeferredAction action = (FragmentDeferredAction) target;
        action.run();
    }

    @Override
    public boolean onItemSelected(int itemIndex, int menuItemId) {
        final MainActivity activity = (MainActivity) target;
        // The false argument switches the page without a smooth scroll animation.
        activity.viewPager.setCurrentItem(itemIndex, false);
        // The title bar is updated with the same index, so the page and the title stay in step.
        activity.updateTitleBar(itemIndex);
        // Always reports the selection as handled. The menu item id is not used; only the index
        // is.
        return true;
    }

    @Override
    public String getAuthToken() {
        // Lets two token sources share one interceptor interface: the network manager for type 22,
        // and user preferences for any other type.
        switch (type) {
            case 22:
                final NetworkManager manager = (NetworkManager) target;
                return NetworkManager.getAuthToken(manager);
            default:
                final UserPreferences preferences = (UserPreferences) target;
                return RetrofitClient.resolveAuthToken(preferences);
        }
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The player id is ignored. Each call wraps the given extractors factory in a new
        // BundledExtractorsAdapter.
        final ExtractorsFactory extractorsFactory = (ExtractorsFactory) target;
        return new BundledExtractorsAdapter(extractorsFactory);
    }

    @Override
    public void onPaymentMethodChanged(int type, java.lang.String name) {
        // Called when the user picks another payment method. It records the choice and confirms it
        // with a toast.
        final PaymentState state = (PaymentState) target;
        // The parameter named type hides the field of the same name, so this stores the chosen
        // payment method, not this object's selector value.
        state.paymentMethod = type;
        // The toast text is a fixed prefix followed by the method's display name.
        ToastUtils.show("已切换到" + name);
    }

    /**
     * Starts the Animator held in target each time the watched animation ends. If that is the same
     * animation, it plays again in a loop for as long as this listener stays registered.
     */
    @Override
    public void onAnimationEnd() {
        ((Animator) target).start();
    }

    /**
     * Type 9: a locked full-screen player keeps its orientation; unlocking lets it turn again.
     */
    @Override
    public void onClick(View view, boolean lock) {
        // The cast is unconditional, so this handler only works for instances built around the
        // full-screen player activity.
        final FullscreenPlayerActivity activity = (FullscreenPlayerActivity) target;
        if (activity.orientationUtils != null) {
            // Orientation handling is enabled exactly when the player is unlocked. Without
            // orientationUtils the lock click changes nothing.
            activity.orientationUtils.setEnable(!lock);
        }
    }

    /**
     * Requests write access to storage for a creation detail screen. When the permission is
     * already available, or once the request finishes, a DownloadCallback for that activity takes
     * over. Beyond the checks, the method adds older companion permissions the request may need.
     */
    public void applyForPermissions(boolean doNotAskAgain) {
        int INITIAL_INDEX = CreationDetailActivity.INITIAL_INDEX;
        final CreationDetailActivity activity = (CreationDetailActivity) target;
        // The whole request goes ahead only when doNotAskAgain is true. Otherwise the method
        // returns before building anything.
        if (!doNotAskAgain) return;
        final Context context = activity;
        // Starts empty, and the loop below copies names in while skipping any that the contains
        // check already reports as present.
        final ArrayList<String> requestedPermissions = new ArrayList<>();
        // The request is fixed to a single storage permission. This is why, later on, the storage
        // checks always apply and the target SDK floor works out to 23.
        ArrayList<String> tempPermissions = PermissionUtils.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        if (!tempPermissions.isEmpty()) {
            for (final String permission : tempPermissions) {
                if (!PermissionUtils.contains(requestedPermissions, permission)) {
                    requestedPermissions.add(permission);
                }
            }
        }
        // Created before the context check, so it is ready for both the already-granted path and
        // the request path at the end.
        final DownloadCallback downloadCallback = new DownloadCallback(activity);
        if (context == null) return;
        // The result callback is created once and then stored statically, so later calls, from any
        // instance, reuse the same object.
        if (ClickIdResolver.resultCallback == null) {
            ClickIdResolver.resultCallback = new ResultCallback(20);
        }
        final ResultCallback resultCallback = ClickIdResolver.resultCallback;
        // A copy is worked on, because steps further down add companion permissions to this list.
        final ArrayList<String> permissions = new ArrayList<>(requestedPermissions);
        // Whether the app is debuggable is read from FLAG_DEBUGGABLE on the first call and then
        // cached statically for every later call.
        if (ClickIdResolver.debugMode == null) {
            Handler mainHandler = PermissionUtils.mainHandler;
            ClickIdResolver.debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // In a non-debuggable build, each failed check below just returns silently instead of
        // throwing, and the manifest checks inside the debugMode block are skipped.
        final boolean debugMode = ClickIdResolver.debugMode;
        // The activity is resolved from the context. A missing, finishing or destroyed
        // activity, or an empty list, ends the request here.
        final Activity hostActivity = PermissionUtils.findActivity(context);
        if (hostActivity == null) {
            if (debugMode) {
                throw new IllegalArgumentException("The instance of the context must be an activity object");
            }
            return;
        } else if (hostActivity.isFinishing()) {
            if (debugMode) {
                throw new IllegalStateException("The activity has been finishing, please manually determine the status of the activity");
            }
            return;
        } else if (hostActivity.isDestroyed()) {
            if (debugMode) {
                throw new IllegalStateException("The activity has been destroyed, please manually determine the status of the activity");
            }
            return;
        } else if (permissions.isEmpty()) {
            if (debugMode) {
                throw new IllegalArgumentException("The requested permission cannot be empty");
            }
            return;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU && debugMode) {
            final ArrayList<String> rootPermissions = new ArrayList<>();
            final Class<DeviceIdHolder> clazz = DeviceIdHolder.class;
            // If the class declares no fields, the whole membership check is skipped.
            final Field[] fields = clazz.getDeclaredFields();
            if (fields.length != 0) {
                for (final Field field : fields) {
                    if (String.class.equals(field.getType())) {
                        try {
                            // Passing null reads the value of a static field. An
                            // IllegalAccessException is printed and the field is skipped, which
                            // leaves that name out of the allowed list.
                            rootPermissions.add((String) field.get(null));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (final String permission : permissions) {
                    if (!PermissionUtils.contains(rootPermissions, permission)) {
                        throw new IllegalArgumentException(ColorStringUtils.concat("The ", permission, " is not a dangerous permission or special permission, please do not request dynamically"));
                    }
                }
            }
        }
        // Checks from here on compare the request against the manifest, read through
        // getManifestPermissions. They run only in debuggable builds.
        if (debugMode) {
            final ManifestPermissions manifestPermissions = PermissionUtils.getManifestPermissions(context);

            // When media location access is requested, only storage-related permissions may come
            // with it, plus a read permission that suits the target SDK.
            if (PermissionUtils.contains(permissions, "android.permission.ACCESS_MEDIA_LOCATION")) {
                for (final String permission : permissions) {
                    if (!PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_MEDIA_LOCATION") && !PermissionUtils.isSamePermission(permission, "android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.isSamePermission(permission, "android.permission.READ_EXTERNAL_STORAGE") && !PermissionUtils.isSamePermission(permission, "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionUtils.isSamePermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        throw new IllegalArgumentException("Because it includes access media location permissions, do not apply for permissions unrelated to access media location");
                    }
                }
                // An app targeting API 33 or above needs READ_MEDIA_IMAGES or
                // MANAGE_EXTERNAL_STORAGE with it. A lower target needs READ_EXTERNAL_STORAGE or
                // MANAGE_EXTERNAL_STORAGE.
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    if (!PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        throw new IllegalArgumentException("You must add android.permission.READ_MEDIA_IMAGES or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights");
                    }
                } else if (!PermissionUtils.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE") && !PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    throw new IllegalArgumentException("You must add android.permission.READ_EXTERNAL_STORAGE or android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for android.permission.ACCESS_MEDIA_LOCATION rights");
                }
            }

            // Because this method always asks for WRITE_EXTERNAL_STORAGE, this storage block
            // always runs in debug builds.
            if (PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_IMAGES") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_VIDEO") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_AUDIO") || PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE") || PermissionUtils.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE") || PermissionUtils.contains(permissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // For an app targeting API 33 or above, READ_EXTERNAL_STORAGE may not be
                // requested; the media-type permissions must be used instead.
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                    throw new IllegalArgumentException("When targetSdkVersion >= 33 should use android.permission.READ_MEDIA_IMAGES, android.permission.READ_MEDIA_VIDEO, android.permission.READ_MEDIA_AUDIO instead of android.permission.READ_EXTERNAL_STORAGE");
                }
                // The legacy and scoped storage checks run only when there is no media permission
                // in the request and the parsed manifest has storage info.
                if (!PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_IMAGES") && !PermissionUtils.contains(permissions, "android.permission.ACCESS_MEDIA_LOCATION") && manifestPermissions != null && manifestPermissions.storageInfo != null) {
                    // Reads the "ScopedStorage" meta-data flag from the manifest
                    boolean isScopedStorage;
                    try {
                        BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                        if (metaData != null && metaData.containsKey("ScopedStorage")) {
                            // The meta-data value is turned into a string and parsed. Only a
                            // case-insensitive "true" counts; any other value, or a missing key,
                            // gives false.
                            isScopedStorage = Boolean.parseBoolean(String.valueOf(metaData.get("ScopedStorage")));
                        } else {
                            isScopedStorage = false;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        isScopedStorage = false;
                    }
                    final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                    final boolean isExternalStorageLegacy = manifestPermissions.storageInfo.requestLegacy;
                    // For example, a target of 29 with requestLegacyExternalStorage absent and no
                    // ScopedStorage flag fails here with IllegalStateException.
                    if (targetSdkVersion >= Build.VERSION_CODES.Q && !isExternalStorageLegacy && (PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE") || !isScopedStorage)) {
                        throw new IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the AndroidManifest.xml file, otherwise it will cause incompatibility with the old version");
                    }
                    // For example, a target of 30 with the legacy flag set, no ScopedStorage flag
                    // and only WRITE_EXTERNAL_STORAGE passes the check above but fails here.
                    if (targetSdkVersion >= Build.VERSION_CODES.R && !PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE") && !isScopedStorage) {
                        throw new IllegalArgumentException("The storage permission application is abnormal. If you have adapted the scope storage, please register the <meta-data android:name=\"ScopedStorage\" android:value=\"true\" /> attribute in the AndroidManifest.xml file. If there is no adaptation scope storage, please use android.permission.MANAGE_EXTERNAL_STORAGE to apply for permission");
                    }
                }
            }

            // Background body sensor access needs the foreground sensor permission, and it may not
            // be combined with background location or media location.
            if (PermissionUtils.contains(permissions, "android.permission.BODY_SENSORS_BACKGROUND")) {
                if (PermissionUtils.contains(permissions, "android.permission.BODY_SENSORS_BACKGROUND") && !PermissionUtils.contains(permissions, "android.permission.BODY_SENSORS")) {
                    throw new IllegalArgumentException("Applying for background sensor permissions must contain android.permission.BODY_SENSORS");
                }
                for (final String permission : permissions) {
                    if (PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        throw new IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_BACKGROUND_LOCATION at the same time is not supported");
                    } else if (PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_MEDIA_LOCATION")) {
                        throw new IllegalArgumentException("Applying for permissions android.permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_MEDIA_LOCATION at the same time is not supported");
                    }
                }
            }

            // Background location may only come with the other location permissions. The first
            // check throws when coarse location is present without fine location.
            if (PermissionUtils.contains(permissions, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                if (PermissionUtils.contains(permissions, "android.permission.ACCESS_COARSE_LOCATION") && !PermissionUtils.contains(permissions, "android.permission.ACCESS_FINE_LOCATION")) {
                    throw new IllegalArgumentException("Applying for background positioning permissions must include android.permission.ACCESS_FINE_LOCATION");
                }
                for (final String permission : permissions) {
                    if (!PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_FINE_LOCATION") && !PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_COARSE_LOCATION") && !PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                        throw new IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location");
                    }
                }
            }

            // Picture-in-picture needs at least one manifest activity marked
            // supportsPictureInPicture. The error message names the host activity, with the
            // package prefix stripped, as the one to mark.
            if (PermissionUtils.contains(permissions, "android.permission.PICTURE_IN_PICTURE") && manifestPermissions != null) {
                java.util.ArrayList<ActivityManifestInfo> activities = manifestPermissions.activities;
                boolean found = false;
                for (int j = 0; j < activities.size(); j++) {
                    if (activities.get(j).supportsPictureInPicture) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    final String activityName = hostActivity.getClass().getName().replace(hostActivity.getPackageName(), "");
                    throw new IllegalArgumentException(ColorStringUtils.concat("No activity registered supportsPictureInPicture attribute, please register \n<activity android:name=\"", activityName, "\" android:supportsPictureInPicture=\"true\" > in AndroidManifest.xml"));
                }
            }

            // Requesting the notification listener permission needs a manifest service that is
            // guarded by that same permission.
            if (PermissionUtils.contains(permissions, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE") && manifestPermissions != null) {
                boolean found = false;
                java.util.ArrayList<ServiceManifestInfo> services = manifestPermissions.services;
                for (int j = 0; j < services.size(); j++) {
                    if (TextUtils.equals(services.get(j).permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new IllegalArgumentException("No service registered permission attribute, please register <service android:permission=\"android.permission.BIND_NOTIFICATION_LISTENER_SERVICE\" > in AndroidManifest.xml");
                }
            }

            // Only runs when Bluetooth scan or nearby Wi-Fi is requested without fine location.
            // Each matching manifest entry must then carry the flag tested below, or the method
            // throws.
            if ((PermissionUtils.contains(permissions, "android.permission.BLUETOOTH_SCAN") || PermissionUtils.contains(permissions, "android.permission.NEARBY_WIFI_DEVICES")) && !PermissionUtils.contains(permissions, "android.permission.ACCESS_FINE_LOCATION") && manifestPermissions != null) {
                for (final PermissionManifestInfo permission : manifestPermissions.permissions) {
                    if (!PermissionUtils.isSamePermission(permission.name, "android.permission.BLUETOOTH_SCAN") && !PermissionUtils.isSamePermission(permission.name, "android.permission.NEARBY_WIFI_DEVICES")) continue;
                    // usesPermissionFlags="neverForLocation"
                    if ((permission.flags & 0x10000) != 0) continue;
                    // The maxSdkVersion attribute is repeated in the message only when the entry
                    // has one. Integer.MAX_VALUE stands for no limit, which gives an empty string.
                    String maxSdkVersionContent = permission.maxSdkVersion != Integer.MAX_VALUE ? ColorStringUtils.buildStringWithInt(new StringBuilder("android:maxSdkVersion=\""), "\" ", permission.maxSdkVersion) : "";
                    throw new IllegalArgumentException(ColorStringUtils.finishMessage(new StringBuilder("If your app doesn't use ").append(permission.name).append(" to get physical location, please change the <uses-permission android:name=\"").append(permission.name).append("\" ").append(maxSdkVersionContent).append("/> node in the manifest file to <uses-permission android:name=\"").append(permission.name).append("\" android:usesPermissionFlags=\"neverForLocation\" ").append(maxSdkVersionContent).append("/> node, if your app need use "), permission.name, " to get physical location, also need to add android.permission.ACCESS_FINE_LOCATION permissions"));
                }
            }

            int targetSdkVersionCode;

            // Works out the lowest target SDK that the request needs. The groups are tested from
            // the highest level down, so the first match wins. This method's single write
            // permission falls through to 23.
            if (PermissionUtils.contains(permissions, "android.permission.POST_NOTIFICATIONS") || PermissionUtils.contains(permissions, "android.permission.NEARBY_WIFI_DEVICES") || PermissionUtils.contains(permissions, "android.permission.BODY_SENSORS_BACKGROUND") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_IMAGES") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_VIDEO") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_AUDIO")) {
                targetSdkVersionCode = 33;
            } else if (PermissionUtils.contains(permissions, "android.permission.BLUETOOTH_SCAN") || PermissionUtils.contains(permissions, "android.permission.BLUETOOTH_CONNECT") || PermissionUtils.contains(permissions, "android.permission.BLUETOOTH_ADVERTISE") || PermissionUtils.contains(permissions, "android.permission.SCHEDULE_EXACT_ALARM")) {
                targetSdkVersionCode = 31;
            } else if (PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                targetSdkVersionCode = 30;
            } else if (PermissionUtils.contains(permissions, "android.permission.ACCESS_BACKGROUND_LOCATION") || PermissionUtils.contains(permissions, "android.permission.ACTIVITY_RECOGNITION") || PermissionUtils.contains(permissions, "android.permission.ACCESS_MEDIA_LOCATION")) {
                targetSdkVersionCode = 29;
            } else if (PermissionUtils.contains(permissions, "android.permission.ACCEPT_HANDOVER")) {
                targetSdkVersionCode = 28;
            } else if (PermissionUtils.contains(permissions, "android.permission.REQUEST_INSTALL_PACKAGES") || PermissionUtils.contains(permissions, "android.permission.ANSWER_PHONE_CALLS") || PermissionUtils.contains(permissions, "android.permission.READ_PHONE_NUMBERS") || PermissionUtils.contains(permissions, "android.permission.PICTURE_IN_PICTURE")) {
                targetSdkVersionCode = 26;
            } else {
                targetSdkVersionCode = 23;
            }
            // For example, if POST_NOTIFICATIONS were requested by an app targeting 31, the method
            // would throw, because 31 < 33.
            if (context.getApplicationInfo().targetSdkVersion < targetSdkVersionCode) {
                throw new RuntimeException(TextBuildUtils.concatWithInt(targetSdkVersionCode, "The targetSdkVersion SDK must be ", " or more, if you do not want to upgrade targetSdkVersion, please apply with the old permissions"));
            }

            // An empty uses-permission list counts as a manifest error. Otherwise each requested
            // name, and its older companions where needed, is passed to addPermissionEntry along
            // with a maximum SDK level.
            if (manifestPermissions != null) {
                java.util.ArrayList<PermissionManifestInfo> declaredPermissions = manifestPermissions.permissions;
                if (!declaredPermissions.isEmpty()) {
                    int minSdkVersion;
                    // From API 24 the minimum SDK is read from ApplicationInfo. On older devices
                    // it is taken from the parsed manifest, or 23 if that is missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        minSdkVersion = context.getApplicationInfo().minSdkVersion;
                    } else if (manifestPermissions.sdkInfo != null) {
                        minSdkVersion = manifestPermissions.sdkInfo.minSdkVersion;
                    } else {
                        minSdkVersion = Build.VERSION_CODES.M;
                    }
                    for (final String permission : permissions) {
                        // These four names are skipped because they are not checked as
                        // uses-permission entries. Integer.MAX_VALUE is passed where the entry has
                        // no level limit, the same value that above means no maxSdkVersion
                        // attribute.
                        if (!PermissionUtils.isSamePermission(permission, "android.permission.NOTIFICATION_SERVICE") && !PermissionUtils.isSamePermission(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE") && !PermissionUtils.isSamePermission(permission, "android.permission.BIND_VPN_SERVICE") && !PermissionUtils.isSamePermission(permission, "android.permission.PICTURE_IN_PICTURE")) {
                            ClickIdResolver.addPermissionEntry(declaredPermissions, permission, Integer.MAX_VALUE);
                            if (PermissionUtils.isSamePermission(permission, "android.permission.BODY_SENSORS_BACKGROUND")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.BODY_SENSORS", Integer.MAX_VALUE);
                            } else if (PermissionUtils.isSamePermission(permission, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S) {
                                    // When the app targets API 31 or above, background location is
                                    // paired with fine location limited to level 30 and with
                                    // coarse location without a limit.
                                    ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.R);
                                    ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.ACCESS_COARSE_LOCATION", Integer.MAX_VALUE);
                                } else {
                                    ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.ACCESS_FINE_LOCATION", Integer.MAX_VALUE);
                                }
                            } else if (minSdkVersion < Build.VERSION_CODES.TIRAMISU && (PermissionUtils.isSamePermission(permission, "android.permission.READ_MEDIA_IMAGES") || PermissionUtils.isSamePermission(permission, "android.permission.READ_MEDIA_VIDEO") || PermissionUtils.isSamePermission(permission, "android.permission.READ_MEDIA_AUDIO"))) {
                                // The cap of 32 lets older media reads use READ_EXTERNAL_STORAGE
                                // on devices below API 33, where the media-type permissions do not
                                // exist.
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.READ_EXTERNAL_STORAGE", 32);
                            } else if (minSdkVersion < Build.VERSION_CODES.TIRAMISU && PermissionUtils.isSamePermission(permission, "android.permission.NEARBY_WIFI_DEVICES")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.ACCESS_FINE_LOCATION", 32);
                            } else if (minSdkVersion < Build.VERSION_CODES.S && PermissionUtils.isSamePermission(permission, "android.permission.BLUETOOTH_SCAN")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.BLUETOOTH_ADMIN", Build.VERSION_CODES.R);
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.R);
                            } else if (minSdkVersion < Build.VERSION_CODES.S && PermissionUtils.isSamePermission(permission, "android.permission.BLUETOOTH_CONNECT")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.BLUETOOTH", Build.VERSION_CODES.R);
                            } else if (minSdkVersion < Build.VERSION_CODES.S && PermissionUtils.isSamePermission(permission, "android.permission.BLUETOOTH_ADVERTISE")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.BLUETOOTH_ADMIN", Build.VERSION_CODES.R);
                            } else if (minSdkVersion < Build.VERSION_CODES.R && PermissionUtils.isSamePermission(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.Q);
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.Q);
                            } else if (minSdkVersion < Build.VERSION_CODES.O && PermissionUtils.isSamePermission(permission, "android.permission.READ_PHONE_NUMBERS")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.READ_PHONE_STATE", Build.VERSION_CODES.N_MR1);
                            } else if (PermissionUtils.isSamePermission(permission, "com.android.permission.GET_INSTALLED_APPS")) {
                                ClickIdResolver.addPermissionEntry(declaredPermissions, "android.permission.QUERY_ALL_PACKAGES", Integer.MAX_VALUE);
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException("No permissions are registered in the AndroidManifest.xml file");
                }
            }
        }
        // Runs in every build, not only debug ones. When the isAtLeastTiramisu check is false,
        // permissions that need API 33 are joined by their older equivalents.
        if (!Preconditions.isAtLeastTiramisu()) {
            if (PermissionUtils.contains(permissions, "android.permission.POST_NOTIFICATIONS") && !PermissionUtils.contains(permissions, "android.permission.NOTIFICATION_SERVICE")) {
                permissions.add("android.permission.NOTIFICATION_SERVICE");
            }
            if (PermissionUtils.contains(permissions, "android.permission.NEARBY_WIFI_DEVICES") && !PermissionUtils.contains(permissions, "android.permission.ACCESS_FINE_LOCATION")) {
                permissions.add("android.permission.ACCESS_FINE_LOCATION");
            }
            if ((PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_IMAGES") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_VIDEO") || PermissionUtils.contains(permissions, "android.permission.READ_MEDIA_AUDIO")) && !PermissionUtils.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            }
        }

        // Below API 31, Bluetooth scanning also needs fine location, so it is added if missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && PermissionUtils.contains(permissions, "android.permission.BLUETOOTH_SCAN") && !PermissionUtils.contains(permissions, "android.permission.ACCESS_FINE_LOCATION")) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        }

        // This conflict throws in release builds too, since it is outside the debugMode block.
        if (PermissionUtils.contains(permissions, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (PermissionUtils.contains(permissions, "android.permission.READ_EXTERNAL_STORAGE") || PermissionUtils.contains(permissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                throw new IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions");
            }
            // When the isAtLeastR check is false, all-files access is turned into the pair of
            // older read and write storage permissions.
            if (!Preconditions.isAtLeastR()) {
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }

        // When the isAtLeastQ check is false, activity recognition is backed by BODY_SENSORS.
        if (!Preconditions.isAtLeastQ() && PermissionUtils.contains(permissions, "android.permission.ACTIVITY_RECOGNITION") && !PermissionUtils.contains(permissions, "android.permission.BODY_SENSORS")) {
            permissions.add("android.permission.BODY_SENSORS");
        }

        // When the isAtLeastO check is false, reading phone numbers is backed by READ_PHONE_STATE.
        if (!Preconditions.isAtLeastO() && PermissionUtils.contains(permissions, "android.permission.READ_PHONE_NUMBERS") && !PermissionUtils.contains(permissions, "android.permission.READ_PHONE_STATE")) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        // Final step: check permissions and request
        if (PermissionChecker.check(context, permissions)) {
            resultCallback.getClass();
            // When the check passes, the download callback is told to refresh right away, with no
            // dialog shown.
            downloadCallback.onRefreshRequested(true);
        } else {
            resultCallback.getClass();
            // Otherwise the host activity asks the user. It gets a fresh copy of the final list,
            // along with the shared result callback and the download callback.
            PermissionRequester.request(hostActivity, new ArrayList<>(permissions), resultCallback, downloadCallback);
        }
    }
}
