/*
 * Stand-in for androidx.renderscript.Type: the width and height of an Allocation, so that
 * Allocation.createTyped can make a second one of the same size.
 */
package androidx.renderscript;

public class Type {
    final int x;
    final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
