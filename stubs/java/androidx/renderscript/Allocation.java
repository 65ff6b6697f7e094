/*
 * Stand-in for androidx.renderscript.Allocation: instead of script memory it is an int array of
 * ARGB pixels on the JVM, filled from and written back to a Bitmap.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    /** Mipmaps are never made by this stand-in; MIPMAP_NONE is the only choice. */
    public enum MipmapControl {
        MIPMAP_NONE
    }

    /** The usage flag for memory that scripts read and write; the only usage this stand-in knows. */
    public static final int USAGE_SCRIPT = 1;

    final Type type;
    int[] pixels;

    Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.x * type.y];
    }

    /** An allocation of the bitmap's size holding a copy of its pixels. */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        rs.check();
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        allocation.copyFrom(bitmap);
        return allocation;
    }

    /** An empty (transparent) allocation of the given size. */
    public static Allocation createTyped(RenderScript rs, Type type) {
        rs.check();
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** The bitmap must have this allocation's size. */
    public void copyFrom(Bitmap bitmap) {
        bitmap.getPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    /** The bitmap must have this allocation's size and be mutable. */
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
    }

    public void destroy() {
        pixels = new int[0];
    }
}
