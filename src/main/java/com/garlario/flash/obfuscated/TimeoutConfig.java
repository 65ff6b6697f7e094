/*
 * A mutable value holding a timeout and an enable flag, which always starts false. equals and
 * hashCode both use these two fields.
 */
package com.garlario.flash.obfuscated;

public final class TimeoutConfig {
    public boolean enable = false;
    public long timeout;

    public TimeoutConfig(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof TimeoutConfig) && this.enable == ((TimeoutConfig) obj).enable && this.timeout == ((TimeoutConfig) obj).timeout) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.timeout;
        // E.g. enable true and timeout 5000 give 31 + 5000 = 5031; the long is folded into an int
        // by XOR of its two halves.
        return (this.enable ? 1 : 0) * 31 + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Config(enable=");
        sb.append(this.enable);
        sb.append(", timeout=");
        return TextBuildUtils.appendLongAndString(sb, this.timeout, ")");
    }
}
