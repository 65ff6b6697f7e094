package com.garlario.flash.obfuscated;

/** What an ErrorView's retry button calls (the owning screen's reload). */
public interface RetryListener extends OnRetryListener {
}
