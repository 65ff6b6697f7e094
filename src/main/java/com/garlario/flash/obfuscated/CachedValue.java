package com.garlario.flash.obfuscated;

import android.content.Context;

/**
 * A flag worked out once. Kind 4: whether the vendor's OpenID (OAID) service is installed; get()
 * gives the flag once get(context) has worked it out, false before that. Other kinds are false.
 */
public final class CachedValue extends LazyValue {
    public final int kind;

    public CachedValue(int kind) {
        this.kind = kind;
    }

    @Override
    public Object compute(Object... args) {
        if (kind != 4) {
            return Boolean.FALSE;
        }
        try {
            return ((Context) args[0]).getPackageManager().getPackageInfo("com.heytap.openid", 0) != null;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    public Boolean get() {
        return Boolean.TRUE.equals(value);
    }

    public Boolean get(Context context) {
        return (Boolean) getValue(context);
    }
}
