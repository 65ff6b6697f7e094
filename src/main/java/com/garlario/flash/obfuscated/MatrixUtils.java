/*
 * Reuses Matrix objects through a shared pool. obtain takes one from matrixPool, obtainCopy also
 * copies a source into it, and recycle offers it back only while the pool holds fewer than 16.
 * getScale reads the x and y scale entries from a matrix's nine values.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Matrix;

import java.util.LinkedList;

public abstract class MatrixUtils {
    public static final ObjectPool matrixPool = new ObjectPool(0);
    public static final ObjectPool arrayPool = new ObjectPool(1);

    public static Matrix obtain() {
        return (Matrix) matrixPool.acquire();
    }

    public static Matrix obtainCopy(Matrix source) {
        Matrix matrix = obtain();
        if (source != null) {
            matrix.set(source);
        }
        return matrix;
    }

    public static void recycle(Matrix matrix) {
        if (matrix != null) {
            LinkedList items = matrixPool.items;
            // 池中最多保留16个对象
            if (items.size() < 16) {
                items.offer(matrix);
            }
        }
    }


    public static float[] getScale(Matrix matrix) {
        if (matrix != null) {
            // getValues fills a 9-element array; MSCALE_X and MSCALE_Y are the indexes of the two
            // scale factors within it.
            float[] fArr = new float[9];
            matrix.getValues(fArr);

            // A null matrix gives {0, 0}.
            return new float[]{fArr[Matrix.MSCALE_X], fArr[Matrix.MSCALE_Y]};
        }
        return new float[2];
    }
}
