package com.garlario.flash.obfuscated;
import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Serialized form of a compiled pattern; deserializing it yields a Regex instead of this
 * holder.
 */
public final class PatternHolder implements Serializable {
    private static final long serialVersionUID = 0;
    public final String pattern;
    public final int flags;

    public PatternHolder(String pattern, int flags) {
        this.pattern = pattern;
        this.flags = flags;
    }

    /**
     * Recompiles from pattern and flags, so a stored pattern that does not compile throws
     * PatternSyntaxException during deserialization.
     */
    private Object readResolve() {
        Pattern compile = Pattern.compile(this.pattern, this.flags);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        return new Regex(compile);
    }
}
