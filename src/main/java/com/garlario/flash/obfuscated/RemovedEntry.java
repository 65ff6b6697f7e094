package com.garlario.flash.obfuscated;

public final class RemovedEntry {
    public final Removable value;

    public RemovedEntry(Removable value) {
        this.value = value;
    }

    /**
     * Example: a null value prints as Removed[null].
     */
    public final String toString() {
        return "Removed[" + this.value + ']';
    }
}
