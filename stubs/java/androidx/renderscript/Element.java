/*
 * Stand-in for androidx.renderscript.Element: only the one element kind the app asks for, four
 * unsigned bytes per pixel (ARGB_8888 bitmaps), which is the only layout the stand-in blur reads.
 */
package androidx.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        rs.check();
        return new Element();
    }
}
