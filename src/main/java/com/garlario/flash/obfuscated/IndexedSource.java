/*
 * A Sequence that can also return the sub-sequence left after dropping a count of items.
 */
package com.garlario.flash.obfuscated;
import kotlin.sequences.Sequence;

public interface IndexedSource extends Sequence {
    Sequence drop(int count);
}
