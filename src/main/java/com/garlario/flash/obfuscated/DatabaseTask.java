/*
 * Runs one of six static QueryInterceptorDatabase operations on whatever executor runs it. The
 * mode given at construction picks the call, and the database is passed as that call's only
 * argument.
 */
package com.garlario.flash.obfuscated;

import androidx.room.QueryInterceptorDatabase;

public final class DatabaseTask implements Runnable {
    public final int mode;
    public final QueryInterceptorDatabase database;

    public DatabaseTask(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        mode = i;
        database = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 0 to 4 each select one call; any other value, negative ones included, falls to the
        // default branch, so an unexpected mode still runs an operation.
        switch (mode) {
            case 0:
                QueryInterceptorDatabase.C(database);
                return;
            case 1:
                QueryInterceptorDatabase.K(database);
                return;
            case 2:
                QueryInterceptorDatabase.F(database);
                return;
            case 3:
                QueryInterceptorDatabase.D(database);
                return;
            case 4:
                QueryInterceptorDatabase.G(database);
                return;
            default:
                QueryInterceptorDatabase.I(database);
                return;
        }
    }
}
