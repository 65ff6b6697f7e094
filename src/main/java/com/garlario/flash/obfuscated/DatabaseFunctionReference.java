/*
 * Fixes the superclass's owner class to SupportSQLiteDatabase with no receiver, so subclasses pass
 * only two strings.
 */
package com.garlario.flash.obfuscated;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class DatabaseFunctionReference extends FunctionReferenceBase {
    public DatabaseFunctionReference(String name, String obj) {
        super(0, SupportSQLiteDatabase.class, CallableReferenceBase.NO_RECEIVER, name, obj);
    }
}
