package com.garlario.flash.obfuscated;

/**
 * Told the outcome of a carrier token request: the reply text, or that it failed.
 */
public interface TokenResponseListener {
    void parseTokenResponse(String response);

    void releaseLatch();
}
