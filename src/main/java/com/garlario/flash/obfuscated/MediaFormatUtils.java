/*
 * Static helpers that read typed values from a MediaFormat, returning a fixed default when the key
 * is absent, plus thin wrappers over framework constructors and ShortcutInfo.Builder setters. Most
 * integer readers and the frame rate default to -1, which keeps "unset" apart from a real value.
 * Rotation, encoder delay, encoder padding and the generic reader default to 0, the pixel ratio to
 * 1, and the subsample offset to Long.MAX_VALUE.
 */
package com.garlario.flash.obfuscated;

import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.WindowInsets;

public abstract class MediaFormatUtils {
	public static int getMaxInputSize(MediaFormat format) { return format.getInteger("max-input-size", -1); }
	public static int getPcmEncoding(MediaFormat format) { return format.getInteger("exo-pcm-encoding", -1); }
	/**
	 * A missing rotation reads as 0, the same as an unrotated frame.
	 */
	public static int getRotationDegrees(MediaFormat format) { return format.getInteger("rotation-degrees", 0); }
	public static int getSampleRate(MediaFormat format) { return format.getInteger("sample-rate", -1); }
	public static float getFrameRate(MediaFormat format) { return format.getFloat("frame-rate", -1f); }

	public static int getColorRange(MediaFormat format) {
		return format.getInteger("color-range", -1);
	}

	/**
	 * Reads any integer key with a default of 0, so a stored 0 and a missing key look the same to
	 * the caller.
	 */
	public static int getIntegerValue(MediaFormat format, String key) { return format.getInteger(key, 0); }

	public static long getSubsampleOffsetUs(MediaFormat format) { return format.getLong("subsample-offset-us-long", Long.MAX_VALUE); }

	/**
	 * Passes the arguments straight to the MediaSession constructor; the String is its tag and the
	 * Bundle its session info.
	 */
	public static MediaSession createMediaSession(Context context, String appContext, Bundle typeParams) {
		return new MediaSession(context, appContext, typeParams);
	}

	public static WindowInsets.Builder createWindowInsetsBuilder() {
		return new WindowInsets.Builder();
	}

	public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
		builder.setLocusId(locusId);
	}

	public static void setLongLived(ShortcutInfo.Builder builder, boolean longLived) {
		builder.setLongLived(longLived);
	}

	public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
		builder.setPersons(persons);
	}

	/**
	 * A missing ratio reads as 1, meaning square pixels.
	 */
	public static float getPixelWidthHeightRatio(MediaFormat format) { return format.getFloat("pixel-width-height-ratio-float", 1f); }

	public static int getColorTransfer(MediaFormat format) { return format.getInteger("color-transfer", -1); }

	public static int getEncoderDelay(MediaFormat format) {
		return format.getInteger("encoder-delay", 0);
	}
	public static int getEncoderPadding(MediaFormat format) { return format.getInteger("encoder-padding", 0); }
	public static int getCaptionServiceNumber(MediaFormat format) {
		return format.getInteger("caption-service-number", -1);
	}
	public static int getBitrate(MediaFormat format) {
		return format.getInteger("bitrate", -1);
	}
	public static int getChannelCount(MediaFormat format) { return format.getInteger("channel-count", -1); }
	public static int getWidth(MediaFormat format) { return format.getInteger("width", -1); }
	public static int getHeight(MediaFormat format) { return format.getInteger("height", -1); }
}
