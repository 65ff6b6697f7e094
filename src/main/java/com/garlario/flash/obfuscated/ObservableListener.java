package com.garlario.flash.obfuscated;

/**
 * Marker type that adds no members to ContextElement.
 */
public interface ObservableListener extends ContextElement {}
