package com.garlario.flash.obfuscated;

import java.util.stream.IntStream;

public abstract class CharSequenceStreams {
    /**
     * Yields one int per UTF-16 char, as an IntStream.
     */
    public static IntStream toIntStream(CharSequence charSequence) {
        return charSequence.chars();
    }
}
