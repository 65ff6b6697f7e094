/*
 * Static helpers around android.media.MediaParser. The setters each store one named parameter on
 * the parser: four transport-stream and timestamp flags are always set to Boolean.TRUE, the TS
 * mode to the string hls, and the two caption parameters to whatever value the caller passes. The
 * remaining helpers cast an object to MediaParser.InputReader and forward read and getLength calls
 * to it unchanged.
 */
package com.garlario.flash.obfuscated;

import android.media.MediaParser;

import java.io.IOException;

import com.google.common.collect.ImmutableList;

public abstract class MediaParserHelper {
    public static void setIgnoreTimestampOffset(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
    }

    public static void setIgnoreSpliceInfoStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", Boolean.TRUE);
    }

    public static void setTsModeHls(MediaParser mediaParser) {
        // Unlike the flag setters, this one passes a String value rather than a Boolean.
        mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    public static void setIgnoreAacStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
    }

    public static int readFromInput(MediaParser.InputReader inputReader, byte[] buffer, int offset, int length) throws IOException {
        // Returns the reader's own result, which can be fewer bytes than length.
        return inputReader.read(buffer, offset, length);
    }

    public static long getInputLength(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    /**
     * Unchecked cast: it throws ClassCastException when obj is not an InputReader.
     */
    public static MediaParser.InputReader asInputReader(Object obj) {
        return (MediaParser.InputReader) obj;
    }

    public static void setIgnoreAvcStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
    }

    public static void setExposeCaptionFormats(MediaParser mediaParser, ImmutableList immutableList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", immutableList);
    }

    public static void setOverrideInBandCaptionDeclarations(MediaParser mediaParser, Boolean bool) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", bool);
    }
}
