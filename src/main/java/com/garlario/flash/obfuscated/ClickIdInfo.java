package com.garlario.flash.obfuscated;

/** Where the install came from, as the attribution report sends it; unknown parts stay null. */
public final class ClickIdInfo {
    public String clickId;
    /** 0: no source known. */
    public int sourceType;
    public String nature;
    public String channel;
}
