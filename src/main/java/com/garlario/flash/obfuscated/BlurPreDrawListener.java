/*
 * Gives a RealtimeBlurView a blurred copy of what sits behind it, updated before each frame is
 * drawn. When the view has a decor view (field m) and is shown, it sizes two bitmaps at the view's
 * size divided by a downsample factor. It prepares the BlurEngine when the bitmaps are new or the
 * view is flagged, draws the decor view into the first bitmap shifted to the view's screen
 * position, and blurs that into the second. Fields on the view carry the bitmaps, the canvas and
 * the flags from one frame to the next.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;

import com.github.mmin18.widget.RealtimeBlurView;

public final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RealtimeBlurView blurView;

    public BlurPreDrawListener(RealtimeBlurView realtimeBlurView) {
        this.blurView = realtimeBlurView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        int[] location = new int[2];
        RealtimeBlurView blurView = this.blurView;
        Bitmap previousBlurred = blurView.g;
        View decorView = blurView.m;
        if (decorView != null && blurView.isShown()) {
            float blurRadius = blurView.c;
            BlurEngine engine = blurView.d;
            boolean prepared;
            prepare:
            {
                if (blurRadius != 0.0F) {
                    float downsample = blurView.a;
                    // Worked example: radius 200 with downsample 4 gives 50, so downsample becomes
                    // 8 and radius 25; radius 40 with downsample 4 gives 10 and is left alone.
                    float radius = blurRadius / downsample;
                    // Radius is capped at 25; the excess moves into the downsample factor
                    if (radius > 25.0F) {
                        downsample = downsample * radius / 25.0F;
                        radius = 25.0F;
                    }
                    int width = blurView.getWidth();
                    int height = blurView.getHeight();
                    // Math.max keeps each side at least 1 pixel even for a zero-sized view; a
                    // 1080-wide view with downsample 8 gives 135.
                    int scaledWidth = Math.max(1, (int) (width / downsample));
                    int scaledHeight = Math.max(1, (int) (height / downsample));
                    boolean dirty = blurView.e;
                    // Reallocates when the canvas or second bitmap is missing or its size no
                    // longer matches, so a resize or a radius change that moves the downsample
                    // forces new bitmaps.
                    if (blurView.h == null || blurView.g == null || blurView.g.getWidth() != scaledWidth || blurView.g.getHeight() != scaledHeight) {
                        blurView.b();
                        boolean allocated = false;
                        try {
                            Bitmap.Config config = Bitmap.Config.ARGB_8888;
                            blurView.f = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
                            if (blurView.f != null) {
                                blurView.h = new Canvas(blurView.f);
                                blurView.g = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
                                allocated = blurView.g != null;
                            }
                        } catch (Throwable ignored) {
                        }
                        // If either createBitmap returns null or throws (any Throwable is caught,
                        // out-of-memory included), this frame gets no blur pass.
                        if (!allocated) {
                            blurView.a();
                            prepared = false;
                            break prepare;
                        }
                        // New bitmaps always need the engine prepared again, whatever the view's
                        // flag said.
                        dirty = true;
                    }
                    if (dirty) {
                        // If prepare fails, e is not cleared and this frame is skipped, so the
                        // next pre-draw tries again.
                        if (!engine.prepare(blurView.getContext(), blurView.f, radius)) {
                            prepared = false;
                        } else {
                            blurView.e = false;
                            prepared = true;
                        }
                    } else {
                        prepared = true;
                    }
                } else {
                    blurView.a();
                    prepared = false;
                }
            }
            if (prepared) {
                // Compares against the bitmap captured before any reallocation, so a swap is seen
                // and the view is redrawn.
                boolean bitmapChanged = blurView.g != previousBlurred;
                decorView.getLocationOnScreen(location);
                // Offset is the blur view's screen position minus the decor view's, i.e. where the
                // view sits inside the decor.
                int offsetX = -location[0];
                int offsetY = -location[1];
                blurView.getLocationOnScreen(location);
                offsetX += location[0];
                offsetY += location[1];
                // Clears to the RGB of b with alpha forced to zero.
                blurView.f.eraseColor(blurView.b & 0xffffff);
                int saveCount = blurView.h.save();
                // Both flags are set only while the decor is drawn, and the finally block resets
                // them even when drawing throws.
                blurView.i = true;
                RealtimeBlurView.p++;
                try {
                    // Scaling maps view-sized coordinates onto the smaller bitmap; the translate
                    // then brings the part of the decor under this view to the bitmap origin.
                    blurView.h.scale(blurView.f.getWidth() * 1.0F / blurView.getWidth(), blurView.f.getHeight() * 1.0F / blurView.getHeight());
                    blurView.h.translate(-offsetX, -offsetY);
                    if (decorView.getBackground() != null) {
                        decorView.getBackground().draw(blurView.h);
                    }
                    // A DrawStoppedException only ends the draw early; what was drawn so far is
                    // still blurred below.
                    decorView.draw(blurView.h);
                } catch (DrawStoppedException ignored) {
                } finally {
                    blurView.i = false;
                    RealtimeBlurView.p--;
                    // Undoes the scale and translate so the next frame starts from a clean canvas
                    // state.
                    blurView.h.restoreToCount(saveCount);
                }
                engine.blur(blurView.f, blurView.g);
                // Invalidates only when a new output bitmap exists or n is set.
                if (bitmapChanged || blurView.n) {
                    blurView.invalidate();
                }
            }
        }
        // Returning true lets the pending frame draw as normal.
        return true;
    }
}
