/*
 * Stand-in for the XPopup popup library (com.lxj.xpopup, not served by any registry): the base of
 * its popups. A window-sized FrameLayout that show() adds on top of the current activity's content
 * view (android.R.id.content), with the subclass's layout (getImplLayoutId) inflated into it once,
 * after which k() runs; dismiss() / b() take it off again. The popup info a (the app's
 * LoadingConfig) decides whether the back key and a tap outside the content dismiss it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.garlario.flash.obfuscated.LoadingConfig;

public abstract class BasePopupView extends FrameLayout {
    /** Popup info; null means every way of dismissing is allowed. */
    public LoadingConfig a;
    private boolean created;
    private boolean showing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        // The content consumes its own taps, so a click that reaches this view was outside it.
        setOnClickListener(v -> {
            LoadingConfig info = popupInfo();
            if (info == null || info.dismissesOnTouchOutside()) {
                dismiss();
            }
        });
    }

    /** The layout shown in the popup; 0 when a subclass builds its content in code. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content is in place and before the popup shows the first time. */
    public void k() {
    }

    protected LoadingConfig popupInfo() {
        return a;
    }

    /** The popup's content: by default the inflated getImplLayoutId(). */
    protected View createContent() {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, this, false);
    }

    /** Places the content in the popup: where its layout gravity says, else centred. */
    protected void addContent(View content) {
        LayoutParams lp = content.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) content.getLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        addView(content, lp);
    }

    public void show() {
        if (showing) {
            return;
        }
        Activity activity = activityOf(getContext());
        if (activity == null) {
            return;
        }
        if (!created) {
            created = true;
            View content = createContent();
            if (content != null) {
                content.setClickable(true);
                addContent(content);
            }
            k();
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    LoadingConfig info = popupInfo();
                    if (info == null || info.dismissesOnBack()) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        removeFromParent();
    }

    /** Same as dismiss(). */
    public void b() {
        dismiss();
    }

    protected void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
