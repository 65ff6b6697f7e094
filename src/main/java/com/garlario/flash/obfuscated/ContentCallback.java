package com.garlario.flash.obfuscated;

import com.garlario.flash.model.series.SeriesCardItem;

/**
 * Told when a series card is tapped (HomeSeriesCardSectionView's item click listener).
 */
public interface ContentCallback {
    void onCardClicked(SeriesCardItem item);
}
