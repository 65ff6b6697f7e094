/*
 * Callback that reports whether an operation succeeded, together with the resulting file.
 */
package com.garlario.flash.obfuscated;

import java.io.File;

public interface FileResultCallback {
    void result(boolean success, File file);
}
