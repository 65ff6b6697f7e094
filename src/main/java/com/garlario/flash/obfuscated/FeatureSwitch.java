package com.garlario.flash.obfuscated;

/**
 * Adds no members to BaseListener2 and serves only as a distinct type.
 */
public interface FeatureSwitch extends BaseListener2
{
}
