/*
 * Reads two ExoPlayer cache metadata entries: the content length, which is -1 when unset, and the
 * redirect URI, which is null when no redirect string is stored.
 */
package com.garlario.flash.obfuscated;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public abstract class ContentMetadataUtil {
    public static long getContentLength(ContentMetadata contentMetadata) {
        return contentMetadata.get("exo_len", -1L);
    }

    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        String redirect = contentMetadata.get("exo_redir", (String) null);
        if (redirect == null) {
            return null;
        }
        return Uri.parse(redirect);
    }
}
