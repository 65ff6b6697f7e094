package com.garlario.flash.obfuscated;

/**
 * The gradient border/fill drawable as GradientBorderUtils names it: a GradientBackground.
 */
public class GradientBorderDrawable extends GradientBackground {
    public GradientBorderDrawable(int[] borderColors, int[] fillColors, float strokeWidth, float[] radii, int borderAngle, int fillAngle) {
        super(borderColors, fillColors, strokeWidth, radii, borderAngle, fillAngle);
    }
}
