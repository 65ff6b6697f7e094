/*
 * Serves two unrelated callbacks, and target's type depends on which one runs. As a ListenerSet
 * event, target must be an AnalyticsListener.EventTime, and it goes with both ints and each
 * listener to DefaultAnalyticsCollector.K. As an insets listener, target must be
 * ViewGroup.MarginLayoutParams, passed with both ints, the view and the insets to SearchView.b,
 * whose result is returned.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.search.SearchView;

public final class EventAndInsetsListener implements ListenerSet.Event, OnApplyWindowInsetsListener {

    public final Object target;
    public final int initialLeft;
    public final int initialTop;

    public EventAndInsetsListener(Object target, int initialLeft, int initialTop) {
        this.target = target;
        this.initialLeft = initialLeft;
        this.initialTop = initialTop;
    }

    @Override
    public void invoke(Object listener) {
        // Throws ClassCastException if this instance was built with layout params as target.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        DefaultAnalyticsCollector.K(eventTime, this.initialLeft, this.initialTop, analyticsListener);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The same two ints used for analytics events are passed here unchanged.
        return SearchView.b((ViewGroup.MarginLayoutParams) this.target, this.initialLeft, this.initialTop, v, insets);
    }
}
