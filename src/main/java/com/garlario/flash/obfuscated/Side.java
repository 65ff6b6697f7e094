/*
 * Names the four sides of a rectangle, with ordinals 0 to 3 in the order listed.
 */
package com.garlario.flash.obfuscated;

public enum Side {
    Left,
    Right,
    Top,
    Bottom
}
