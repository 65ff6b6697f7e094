/*
 * A Sequence that can also return a sub-sequence for an integer index.
 */
package com.garlario.flash.obfuscated;

public interface IndexedSource extends Sequence {
    Sequence getItem(int i);
}
