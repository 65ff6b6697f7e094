/*
 * Static entry point that takes a DRM instance, the session id bytes and a player id.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

public abstract class DrmSessionHelper2 {
    public static void attachDrmListener(ExoMediaDrm drm, byte[] sessionId, PlayerId playerId) {
    }
}
