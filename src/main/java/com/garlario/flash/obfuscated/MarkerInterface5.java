/*
 * Marker interface that only extends BaseListener2 and adds no methods.
 */
package com.garlario.flash.obfuscated;

public interface MarkerInterface5 extends BaseListener2 {}
