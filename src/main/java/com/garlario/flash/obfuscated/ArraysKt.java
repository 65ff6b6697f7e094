/*
 * Static array helpers for list views, range copy and fill, null filtering and single-element
 * extraction. The copy methods wrap System.arraycopy with the destination offset placed before the
 * source range. The Intrinsics checks throw before any work when a receiver or destination array
 * is null.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ArraysKt extends DeviceIdHolder {
    /**
     * Returns the fixed-size list view from Arrays.asList, backed by objArr: writes show through
     * both ways, and add or remove throw UnsupportedOperationException.
     */
    public static final List asListView(Object[] objArr) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        List asList = Arrays.asList(objArr);
        Intrinsics.checkNotNullExpressionValue(asList, "asList(...)");
        return asList;
    }

    public static void copyBytesInto(byte[] bArr, int i, int i2, byte[] bArr2, int i3) {
        Intrinsics.checkNotNullParameter(bArr, "<this>");
        Intrinsics.checkNotNullParameter(bArr2, "destination");
        // Copies bArr[i2, i3) into bArr2 starting at i; e.g. i=5, i2=2, i3=6 copies four bytes
        // into bArr2[5..8]. An i3 below i2 gives a negative length, which arraycopy rejects with
        // IndexOutOfBoundsException.
        System.arraycopy(bArr, i2, bArr2, i, i3 - i2);
    }

    public static void copyObjectsInto(Object[] objArr, int i, Object[] objArr2, int i2, int i3) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        Intrinsics.checkNotNullParameter(objArr2, "destination");
        // Same argument order as copyBytesInto: i is the destination offset, and i2 and i3 bound
        // the source range.
        System.arraycopy(objArr, i2, objArr2, i, i3 - i2);
    }

    // Bits 2, 4 and 8 of the mask select the default for the matching argument.
    public static void copyObjectsIntoWithDefaults(Object[] objArr, Object[] objArr2, int i, int i2, int i3, int i4) {
        // Here i is the destination offset, i2 the source start and i3 the source end; with mask
        // 14 all of objArr is copied to the front of objArr2.
        if ((i4 & 2) != 0) {
            i = 0;
        }
        if ((i4 & 4) != 0) {
            i2 = 0;
        }
        if ((i4 & 8) != 0) {
            i3 = objArr.length;
        }
        copyObjectsInto(objArr, i, objArr2, i2, i3);
    }

    public static void fillWithNulls(Object[] objArr, int i, int i2) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        // Clears [i, i2); an i above i2 or an index outside the array throws.
        Arrays.fill(objArr, i, i2, (Object) null);
    }

    public static ArrayList filterNotNull(Object[] objArr) {
        ArrayList arrayList = new ArrayList();
        int length = objArr.length;
        int i = 0;
        while (i < length) {
            Object obj = objArr[i];
            if (obj != null) {
                arrayList.add(obj);
                i++;
            } else {
                i++;
            }
        }
        return arrayList;
    }

    public static char singleChar(char[] cArr) {
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length != 1) {
            throw new IllegalArgumentException("Array has more than one element.");
        } else {
            return cArr[0];
        }
    }

    public static List asListOrEmpty(Object[] objArr) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        int length = objArr.length;
        // Empty input returns the shared EMPTY list and one element a ListUtils.listOf list; only
        // two or more elements build a new ArrayList.
        if (length == 0) {
            return EmptyListHolder.EMPTY;
        }
        if (length != 1) {
            return new ArrayList(new ArrayCollection(objArr, false));
        }
        return ListUtils.listOf(objArr[0]);
    }
}
