/*
 * Metadata-entry helpers that do nothing: toFormat and extractData return null, and applyMetadata
 * leaves the builder unchanged. Callers must handle the null results.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public abstract class MetadataEntryUtils {
    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }

    public static byte[] extractData(Metadata.Entry entry) {
        return null;
    }

    public static void applyMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }
}
