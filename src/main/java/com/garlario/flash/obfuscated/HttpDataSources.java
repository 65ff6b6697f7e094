/*
 * Builds a DataSource by calling createDataSource on the given HTTP factory and returning the
 * result.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public abstract class HttpDataSources {
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
