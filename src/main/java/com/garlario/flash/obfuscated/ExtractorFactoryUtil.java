/*
 * Static ExoPlayer extractor helpers. One returns a new empty array, and the other asks the
 * factory for its extractors while ignoring the uri and the response headers.
 */
package com.garlario.flash.obfuscated;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public abstract class ExtractorFactoryUtil {

    public static Extractor[] emptyExtractors() {
        return new Extractor[0];
    }

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
