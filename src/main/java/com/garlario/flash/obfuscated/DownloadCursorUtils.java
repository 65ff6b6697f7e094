/*
 * Answers the DownloadCursor position queries and moves using only getCount, getPosition and
 * moveToPosition. Each helper takes the cursor as its argument and keeps no state of its own.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.offline.DownloadCursor;

public abstract class DownloadCursorUtils {
    public static boolean isAfterLast(DownloadCursor downloadCursor) {
        // An empty cursor counts as both after last and before first, because position alone
        // cannot tell these apart when count is zero.
        if (downloadCursor.getCount() == 0) {
            return true;
        }
        return downloadCursor.getPosition() == downloadCursor.getCount();
    }

    public static boolean isBeforeFirst(DownloadCursor downloadCursor) {
        if (downloadCursor.getCount() == 0) {
            return true;
        }
        return downloadCursor.getPosition() == -1;
    }

    public static boolean isFirst(DownloadCursor downloadCursor) {
        return downloadCursor.getPosition() == 0 && downloadCursor.getCount() != 0;
    }

    public static boolean isLast(DownloadCursor downloadCursor) {
        int count = downloadCursor.getCount();
        // With count 3, only position 2 is last. The count check stops position -1 from matching
        // when the cursor is empty.
        return downloadCursor.getPosition() == count + (-1) && count != 0;
    }

    public static boolean moveToFirst(DownloadCursor downloadCursor) {
        return downloadCursor.moveToPosition(0);
    }

    public static boolean moveToLast(DownloadCursor downloadCursor) {
        // On an empty cursor this asks for position -1.
        return downloadCursor.moveToPosition(downloadCursor.getCount() - 1);
    }

    public static boolean moveToNext(DownloadCursor downloadCursor) {
        return downloadCursor.moveToPosition(downloadCursor.getPosition() + 1);
    }

    public static boolean moveToPrevious(DownloadCursor downloadCursor) {
        return downloadCursor.moveToPosition(downloadCursor.getPosition() - 1);
    }
}
