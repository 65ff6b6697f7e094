/*
 * Interface that combines SetterFunction and ContextFoldOperation without adding members.
 */
package com.garlario.flash.obfuscated;

public interface CompositeListenerInterface extends SetterFunction, ContextFoldOperation{}
