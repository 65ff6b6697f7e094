package com.garlario.flash.obfuscated;

public interface StateChangeListener
{
    /**
     * Receives the refresh host along with two RefreshState values.
     */
    void onStateChanged(final RefreshHost p0, final RefreshState p1, final RefreshState p2);
}
