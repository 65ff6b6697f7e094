package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds where a toast's text goes in a custom toast view. */
public final class StringFormatter {
    /** The view itself if it is a TextView, else its android.R.id.message, else its first TextView. */
    public static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            return (TextView) message;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
