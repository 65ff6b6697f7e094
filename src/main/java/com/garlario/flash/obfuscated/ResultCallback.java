package com.garlario.flash.obfuscated;

/**
 * Shared pieces of two small libraries: the "not yet computed" mark of a lazy value
 * (UNINITIALIZED), the permission request's result handler (kind 20, kept in
 * ClickIdResolver.resultCallback and handed to PermissionRequester), and the place the carrier
 * UID lookup reports its last result to.
 */
public final class ResultCallback {
    public static final Object UNINITIALIZED = new Object();
    /** The last carrier UID lookup's result (token and codes), or null before the first. */
    public static volatile ErrorResult lastUidResult;

    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    public static void notifyResult(ErrorResult result) {
        lastUidResult = result;
    }

    /** The carrier UID lookup (DispatchTask) reports each result here. */
    public void onResult(ErrorResult result) {
        notifyResult(result);
    }
}
