/*
 * Compound view that inflates the view_loading layout into itself. It can take its message text
 * from the XML attribute at index 0, and it starts hidden until a caller shows it.
 */
package com.garlario.flash.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.SectionStyleables;

public class LoadingView extends FrameLayout {
    public final View rootView;
    public final TextView loadingTextView;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the returned root is this view and loading_text
        // is found among its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);

        loadingTextView = rootView.findViewById(R.id.loading_text);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, SectionStyleables.LoadingView);

            // Without the attribute, the layout's own text stays. setLoadingText can replace it at
            // any time.
            if (ta.hasValue(0)) {
                loadingTextView.setText(ta.getString(0));
            }

            ta.recycle();
        }

        // 默认隐藏
        setVisibility(GONE);
    }

    public void setLoadingText(String text) {
        loadingTextView.setText(text);
    }
}
