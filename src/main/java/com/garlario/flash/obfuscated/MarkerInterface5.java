/*
 * Marker interface that only extends kotlin.Function and adds no methods.
 */
package com.garlario.flash.obfuscated;

public interface MarkerInterface5 extends kotlin.Function {}
