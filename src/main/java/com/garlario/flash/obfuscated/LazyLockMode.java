/*
 * Enumerates three modes, SYNCHRONIZED, PUBLICATION and NONE, with no behaviour of their own.
 */
package com.garlario.flash.obfuscated;

public enum LazyLockMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
