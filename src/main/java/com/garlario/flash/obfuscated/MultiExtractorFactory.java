/*
 * The player-facing methods build their result from the media library's ready-made factories,
 * creators or adapter classes and return it unchanged. apply and dataBack act on their own: one
 * wraps absolute corner sizes, the other stores a parsed JSON boolean on the application instance.
 * variant is final, so one object answers repeated calls the same way.
 */
package com.garlario.flash.obfuscated;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.manager.netroom.NetRoomManager;
import com.garlario.flash.model.video.Image2VideoParams;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.utils.JsonParseUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * One class serves many single-method interfaces. The final variant, fixed at construction, picks
 * the branch in createExtractors and fromBundle. The other methods ignore it. The players' pieces
 * are reached through the served libraries' public factories and creators. The ID3 frame
 * predicates are not implemented here: the MP3 one is private in the served library.
 */
public final class MultiExtractorFactory implements ExtractorsFactory, Bundleable.Creator, Image2VideoListener, NetRoomManager.FetchCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory, HlsExtractorFactory {
    /**
     * Values with a case in createExtractors are 0, 1, 3, 12, 21 and 23. In fromBundle they are 2,
     * 4, 13 to 17 and 25 to 28. Any other value falls to Ogg in the first method and to
     * Player.PositionInfo in the second, so every variant yields a result from both.
     */
    public final int variant;

    public MultiExtractorFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Only absolute sizes are wrapped. Any other kind, such as a relative size, is returned as
        // the same object.
        return cornerSize instanceof AbsoluteCornerSize ? ClampedCornerSize.createFromCornerSize((AbsoluteCornerSize) cornerSize) : cornerSize;
    }

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) throws IOException {
        // Ignores variant. The MediaParser-based HLS factory builds the extractor, and any
        // IOException from it propagates to the caller.
        return MediaParserHlsMediaChunkExtractor.FACTORY.createExtractor(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    @Override
    public Extractor[] createExtractors() {
        // Example: variant 3 gives the fragmented MP4 extractors. Variant 2, used for Format in
        // fromBundle, has no case here and yields the Ogg extractors.
        switch (variant) {
            case 0:
                return FlacExtractor.FACTORY.createExtractors();
            case 1:
                return FlvExtractor.FACTORY.createExtractors();
            case 3:
                return FragmentedMp4Extractor.FACTORY.createExtractors();
            case 12:
                return MatroskaExtractor.FACTORY.createExtractors();
            case 21:
                return Mp3Extractor.FACTORY.createExtractors();
            case 23:
                return Mp4Extractor.FACTORY.createExtractors();
            default:
                return OggExtractor.FACTORY.createExtractors();
        }
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Builds a new adapter for the given player id on every call; variant is not read.
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override
    public void dataBack(String jsonData) {
        // TextUtils.isEmpty also covers null, so a null or empty reply leaves the registering flag
        // as it was.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        // booleanValue unboxes the parsed result, so a null result from the parser throws
        // NullPointerException here.
        boolean success = JsonParseUtil.parseObject(jsonData, Boolean.class).booleanValue();

        FlashDreamApplication application = FlashDreamApplication.instance;
        // The application's static instance must already be set, or this line throws
        // NullPointerException.
        application.registering = success;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Example: variant 13 rebuilds a MediaItem. Variant 0 or 29 has no case and falls through
        // to Player.PositionInfo.
        switch (variant) {
            case 2:
                return Format.CREATOR.fromBundle(bundle);
            case 4:
                return HeartRating.CREATOR.fromBundle(bundle);
            case 13:
                return MediaItem.CREATOR.fromBundle(bundle);
            case 14:
                return MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle);
            case 15:
                return MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
            case 16:
                return MediaItem.RequestMetadata.CREATOR.fromBundle(bundle);
            case 17:
                return MediaMetadata.CREATOR.fromBundle(bundle);
            case 25:
                return PercentageRating.CREATOR.fromBundle(bundle);
            case 26:
                return PlaybackException.CREATOR.fromBundle(bundle);
            case 27:
                return PlaybackParameters.CREATOR.fromBundle(bundle);
            case 28:
                return Player.Commands.CREATOR.fromBundle(bundle);
            default:
                return Player.PositionInfo.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public void onGenerate(Image2VideoParams image2VideoParams) {
        switch (variant) {
            case 5:
                break;
            case 7:
                break;
            default:
                break;
        }
        Image2VideoParams response = image2VideoParams;
        boolean z = HomeFragment.dataLoaded;
        response.getDescription();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Hands this object, with its variant, to the shared helper together with the uri and the
        // response headers map.
        return ExtractorFactoryUtil.createExtractors(this, uri, map);
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Shares its name with the one-argument progressive method but serves the chunk extractor
        // interface. Every argument is passed unchanged to the MediaParser chunk factory.
        return MediaParserChunkExtractor.FACTORY.createProgressiveMediaExtractor(i, format, z, list, trackOutput, playerId);
    }
}
