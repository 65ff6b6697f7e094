package com.garlario.flash.obfuscated;

/**
 * Declares no members, so implementing it adds no behavior.
 */
public interface MarkerInterface {
}
