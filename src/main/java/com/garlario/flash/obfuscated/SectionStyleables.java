package com.garlario.flash.obfuscated;

import com.garlario.flash.R;

/** The XML attribute sets of the app's own section views. */
public final class SectionStyleables {
    public static final int[] ErrorView = R.styleable.ErrorView;
    public static final int[] LoadingView = R.styleable.LoadingView;
    public static final int[] SeriesCardSectionView = R.styleable.SeriesCardSectionView;
}
