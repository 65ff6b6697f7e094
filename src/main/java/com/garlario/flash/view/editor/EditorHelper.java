/*
 * Does EditorView's view-level work. It swaps an action button for a spinning generating button,
 * shows and clears a content area and an image preview, handles focus and the soft keyboard, and
 * shows one suggestion at random from a list. Views arrive through the set…Components methods, and
 * each method checks its views for null, so calls made before those setters change nothing. Each
 * refresh loads suggestions twice: the locally stored copy is requested by key, and the network
 * response replaces the list when it arrives, if the cache flag for that key allows it.
 */
package com.garlario.flash.view.editor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.network.CacheConfigMap;
import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.utils.JsonParseUtil;
import com.garlario.flash.utils.StringUtils;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * EditorView's view work: the generating indicator, the suggestion line (common/getRecommendContent,
 * cache first), the display area for streamed text, the picked image, and focus / keyboard.
 */
public class EditorHelper {
    public final EditorView editorView;
    public final Context context;

    private ImageView ivProcessing;
    private FrameLayout btnSmartOptimize;
    private FrameLayout btnGenerateNow;
    private FrameLayout btnGenerating;
    private ImageView ivClearIcon;
    private TextView tvSuggestionContent;
    private FrameLayout contentDisplayContainer;
    private TextView tvContentDisplay;
    private EditText editText;
    private FrameLayout flUploadImage;
    private FrameLayout flUploadedImageContainer;
    private ImageView ivUploadedImage;
    /**
     * Kept so the spin can be cancelled; null when nothing is spinning.
     */
    private ValueAnimator processingAnimator;
    /**
     * The last list from the cache or the network; null until the first one loads.
     */
    private List<String> suggestions;
    /**
     * An empty string until the first suggestion is shown.
     */
    private String currentSuggestion = "";
    /**
     * Picks are independent, so the same suggestion can come up twice in a row.
     */
    private final Random random = new Random();

    public EditorHelper(EditorView editorView, Context context) {
        this.editorView = editorView;
        this.context = context;
    }

    public void setGeneratingComponents(ImageView ivProcessing, TextView tvGeneratingText, FrameLayout btnSmartOptimize,
                                        FrameLayout btnGenerateNow, ImageView ivOptimizeIcon, ImageView ivGenerateIcon,
                                        TextView tvOptimizeText, TextView tvGenerateText, FrameLayout btnGenerating) {
        this.ivProcessing = ivProcessing;
        this.btnSmartOptimize = btnSmartOptimize;
        this.btnGenerateNow = btnGenerateNow;
        this.btnGenerating = btnGenerating;
    }

    public void setClearIcon(ImageView ivClearIcon) {
        this.ivClearIcon = ivClearIcon;
    }

    public void setSuggestionComponents(TextView label, TextView content, FrameLayout refreshContainer, ImageView refreshIcon) {
        this.tvSuggestionContent = content;
    }

    public void setDisplayComponents(FrameLayout container, TextView display) {
        this.contentDisplayContainer = container;
        this.tvContentDisplay = display;
    }

    /** The editor keeps the suggestion in sight when it gets the focus (the keyboard opens). */
    public void setFocusControlComponents(EditText editText) {
        this.editText = editText;
        if (editText != null) {
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Scrolls only when focus is gained, not when it is lost.
                    editorView.triggerScrollToSuggestion();
                }
            });
        }
    }

    public void setImageComponents(FrameLayout upload, FrameLayout uploadedContainer, ImageView uploaded, View border, FrameLayout cancel) {
        this.flUploadImage = upload;
        this.flUploadedImageContainer = uploadedContainer;
        this.ivUploadedImage = uploaded;
    }

    /** The editor itself takes the first focus, so the input does not open the keyboard on its own. */
    public void preventAutoFocus(EditorView view) {
        view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // requestFocus fails in touch mode unless the view is focusable in touch mode.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** A touch outside the focused input closes the keyboard; the touch is never consumed. */
    public boolean handleTouchEvent(MotionEvent event, View v) {
        // Checked only on the down event, so a gesture that starts inside the input keeps the
        // keyboard open.
        if (event.getAction() == MotionEvent.ACTION_DOWN && editText != null && editText.hasFocus()) {
            Rect r = new Rect();
            editText.getGlobalVisibleRect(r);
            if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                clearFocusAndHideKeyboard();
            }
        }
        // Returning false lets the touch carry on to the other handlers.
        return false;
    }

    public void clearFocusAndHideKeyboard() {
        if (editText == null) {
            return;
        }
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void updateClearIcon(boolean hasText) {
        if (ivClearIcon != null) {
            ivClearIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While generating, the shown action button (showType 1 optimize, 2 generate) gives way to the
     * spinning "generating" button.
     */
    public void setGenerating(boolean generating, int showType) {
        // Any showType other than 2 swaps the smart-optimize button.
        FrameLayout action = showType == 2 ? btnGenerateNow : btnSmartOptimize;
        if (action != null) {
            action.setVisibility(generating ? View.GONE : View.VISIBLE);
        }
        if (btnGenerating != null) {
            btnGenerating.setVisibility(generating ? View.VISIBLE : View.GONE);
        }
        if (generating && ivProcessing != null) {
            // Any earlier spin is cancelled first, so repeated calls never leave two animators
            // rotating the same view.
            stopGeneratingAnimation();
            // One full turn per second, repeated without end. The linear interpolator keeps the
            // speed even across the 360 to 0 wrap.
            processingAnimator = ObjectAnimator.ofFloat(ivProcessing, View.ROTATION, 0f, 360f);
            processingAnimator.setDuration(1000L);
            processingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            processingAnimator.setInterpolator(new LinearInterpolator());
            processingAnimator.start();
        } else if (!generating) {
            stopGeneratingAnimation();
        }
    }

    public void stopGeneratingAnimation() {
        if (processingAnimator != null) {
            processingAnimator.cancel();
            processingAnimator = null;
        }
    }

    public void showContentInDisplayArea(String content) {
        if (contentDisplayContainer != null && tvContentDisplay != null) {
            contentDisplayContainer.setVisibility(View.VISIBLE);
            tvContentDisplay.setText(content);
        }
    }

    public String getContentInDisplayArea() {
        // Returns an empty string when there is no display view.
        return tvContentDisplay != null ? tvContentDisplay.getText().toString() : "";
    }

    public void hideContentDisplayArea() {
        if (tvContentDisplay != null) {
            // The text is cleared as well as hidden, so getContentInDisplayArea returns an empty
            // string afterward.
            tvContentDisplay.setText("");
        }
        if (contentDisplayContainer != null) {
            contentDisplayContainer.setVisibility(View.GONE);
        }
    }

    public void showUploadedImage(Uri uri) {
        if (ivUploadedImage != null) {
            // Glide loads the image asynchronously. centerCrop fills the preview and crops
            // whatever overflows.
            Glide.with(context).load(uri).centerCrop().into(ivUploadedImage);
        }
        if (flUploadImage != null) {
            flUploadImage.setVisibility(View.GONE);
        }
        if (flUploadedImageContainer != null) {
            flUploadedImageContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideUploadedImage() {
        if (ivUploadedImage != null) {
            // Removes the previous image from the preview.
            ivUploadedImage.setImageDrawable(null);
        }
        if (flUploadedImageContainer != null) {
            flUploadedImageContainer.setVisibility(View.GONE);
        }
        if (flUploadImage != null) {
            flUploadImage.setVisibility(View.VISIBLE);
        }
    }

    public String getCurrentSuggestion() {
        return currentSuggestion;
    }

    /** Shows another suggestion: the cached list at once, then the server's when its cache flag says so. */
    public void refreshSuggestion() {
        // A new Call is built on every refresh, since a Retrofit call can be enqueued only once.
        Call<List<String>> call = NetworkManager.getIns().createService(CommonDataApi.class).getRecommendContent();
        // The key comes from the request URL, so the local lookup and the cache-flag check both
        // use the same key.
        String key = StringUtils.substringHost(call.request().url().toString());
        // The local lookup starts before the network request, and whichever result arrives later
        // decides the suggestion left on screen.
        NetRoomManager.getInstance().fetchLocalData(key, new DelegatingCallbacks(this, 1));
        call.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> c, Response<List<String>> response) {
                // A null body, which Retrofit gives for error statuses, is ignored. The network
                // list is used only when the cache flag for this key is true.
                if (response.body() != null && CacheConfigMap.getInstance().getValue(key)) {
                    suggestions = response.body();
                    showRandomSuggestion();
                }
            }

            @Override
            public void onFailure(Call<List<String>> c, Throwable t) {
            }
        });
    }

    /** The cached copy of common/getRecommendContent (a JSON array of strings). */
    public static void handleDataBack(EditorHelper helper, String json) {
        // A null or empty cached value changes nothing.
        if (!TextUtils.isEmpty(json)) {
            helper.suggestions = JsonParseUtil.parseArray(json, new TypeToken<List<String>>() {});
            helper.showRandomSuggestion();
        }
    }

    private void showRandomSuggestion() {
        // With no list, or an empty one, the current suggestion stays.
        if (suggestions == null || suggestions.isEmpty()) {
            return;
        }
        // nextInt(size) yields 0 to size − 1, so 5 entries give an index from 0 to 4.
        currentSuggestion = suggestions.get(random.nextInt(suggestions.size()));
        if (tvSuggestionContent != null) {
            tvSuggestionContent.setText(currentSuggestion);
        }
    }
}
