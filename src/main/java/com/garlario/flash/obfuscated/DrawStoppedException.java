package com.garlario.flash.obfuscated;

/**
 * Thrown by a RealtimeBlurView that is asked to draw itself while it is capturing what lies behind
 * it; BlurPreDrawListener catches it, so the capture ends at that view.
 */
public final class DrawStoppedException extends RuntimeException {
}
