/*
 * Static helpers for swapping DRM sessions; isReusable answers false for every session.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.drm.DrmSession;

public abstract class DrmSessionUtil {
   public static boolean isReusable(DrmSession drmSession) {
      return false;
   }

   public static void replaceSession(DrmSession oldSession, DrmSession newSession) {
      if (oldSession != newSession) {
         // The new session is acquired before the old one is released, and identical references
         // skip both calls.
         if (newSession != null) {
            newSession.acquire(null);
         }

         if (oldSession != null) {
            oldSession.release(null);
         }
      }
   }
}
