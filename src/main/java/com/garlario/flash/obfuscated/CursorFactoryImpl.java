/*
 * Supplies cursors for SQLiteDatabase queries by forwarding each newCursor request, along with a
 * stored query object, to one of two static FrameworkSQLiteDatabase helpers.
 */
package com.garlario.flash.obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class CursorFactoryImpl implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object queryHolder;

    public CursorFactoryImpl(Object queryHolder, int kind) {
        this.kind = kind;
        this.queryHolder = queryHolder;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // Kind 0 expects queryHolder to be a SupportSQLiteQuery and any other kind a
        // BindableQuery; if the stored object does not match, the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return FrameworkSQLiteDatabase.f((SupportSQLiteQuery) this.queryHolder, db, masterQuery, editTable, query);
            default:
                return FrameworkSQLiteDatabase.C((BindableQuery) this.queryHolder, db, masterQuery, editTable, query);
        }
    }
}
