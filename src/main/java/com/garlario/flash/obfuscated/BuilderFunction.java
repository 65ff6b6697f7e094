/*
 * Wraps three different conversions in one Guava Function, with kind picking the branch on each
 * apply. Kinds 0 and 1 pass the stored collector and the input Clock to ExoPlayer.Builder static
 * helpers. Any other kind calls modifyTrack on a FragmentedMp4Extractor.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;

public final class BuilderFunction implements Function {
    public final int kind;
    /**
     * Its runtime type has to match kind, because a mismatch only shows up as ClassCastException
     * inside apply.
     */
    public final Object collector;

    public BuilderFunction(Object collector, int kind) {
        this.kind = kind;
        this.collector = collector;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.t((AnalyticsCollector) this.collector, (Clock) input);
            case 1:
                return ExoPlayer.Builder.g((AnalyticsCollector) this.collector, (Clock) input);
            default:
                return ((FragmentedMp4Extractor) this.collector).modifyTrack((Track) input);
        }
    }
}
