package com.garlario.flash.obfuscated;

/**
 * A carrier UID answer of the attribution SDK: its code ("-11128" not fetched yet, "01128" a token,
 * others failures), the token and who issued it, and when it was fetched.
 */
public final class ErrorResult {
    public String errCode;
    public String token = "";
    public String carrier = "";
    public String vendor = "";
    public String province = "";
    public long timestamp;
    public int state;

    public ErrorResult(String errCode) {
        this.errCode = errCode;
    }
}
