package com.garlario.flash.obfuscated;

/** An OAID as the attribution SDK keeps it, with the error of its last refresh. */
public final class OaidInfo {
    public String oaid;
    public String errorMessage;

    public String getOaid() {
        return oaid;
    }
}
