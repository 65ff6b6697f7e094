package com.garlario.flash.obfuscated;

/**
 * Adds no members to kotlin.Function and serves only as a distinct type.
 */
public interface ExtendedMarkerInterface extends kotlin.Function {
}
