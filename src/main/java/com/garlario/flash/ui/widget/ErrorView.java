/*
 * Compound view that inflates the view_error layout into itself and exposes its title, message and
 * retry button. The texts can come from XML attributes at construction or from the setters later.
 * A retry listener is stored for the button. The view starts hidden, so callers must make it
 * visible to show it.
 */
package com.garlario.flash.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.DispatchingClickListener;
import com.garlario.flash.obfuscated.RetryListener;
import com.garlario.flash.obfuscated.SectionStyleables;

public class ErrorView extends FrameLayout {
    public final View rootView;
    public RetryListener retryListener;
    public final TextView titleView;
    public final TextView messageView;
    public final Button retryButton;

    public ErrorView(@NonNull Context context) {
        this(context, null);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated layout to this FrameLayout, so rootView is this view
        // and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        ImageView iconView = rootView.findViewById(R.id.error_icon);
        titleView = rootView.findViewById(R.id.error_title);
        messageView = rootView.findViewById(R.id.error_message);
        retryButton = rootView.findViewById(R.id.retry_button);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, SectionStyleables.ErrorView);
            // Attribute index 4 sets the title, 3 the message and 5 the button text. An attribute
            // that is absent leaves the layout's default text.
            if (a.hasValue(4)) {
                titleView.setText(a.getString(4));
            }
            if (a.hasValue(3)) {
                messageView.setText(a.getString(3));
            }
            if (a.hasValue(5)) {
                retryButton.setText(a.getString(5));
            }
            // The TypedArray is recycled once every value has been read.
            a.recycle();
        }
        retryButton.setOnClickListener(new DispatchingClickListener(this, 4));
        setVisibility(GONE);
    }

    public void setErrorTitle(String title) {
        titleView.setText(title);
    }

    public void setErrorMessage(String message) {
        messageView.setText(message);
    }

    public void setRetryText(String text) {
        retryButton.setText(text);
    }

    /**
     * Replaces any earlier listener. The button's click handler itself is set only once, in the
     * constructor.
     */
    public void setOnRetryClickListener(RetryListener listener) {
        this.retryListener = listener;
    }
}
