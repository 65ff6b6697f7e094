/*
 * Static helpers that resolve DRM to ExoPlayer's DRM_UNSUPPORTED manager. prepare and release do
 * nothing, and acquireReference ignores all its arguments and returns the EMPTY reference, so no
 * session is ever opened through these methods.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public abstract class DrmSessionHelper {
    static {
        DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static DrmSessionManager getUnsupportedManager() {
        return DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static void prepare(DrmSessionManager sessionManager) {
    }

    public static void release(DrmSessionManager sessionManager) {
    }
    public static DrmSessionManager.DrmSessionReference acquireReference(DrmSessionManager sessionManager, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }
}
