package com.garlario.flash.obfuscated;

/**
 * Adds no members of its own, so anything typed as this gets only the BaseListener2 contract.
 */
public interface BaseContract extends BaseListener2 {
}
