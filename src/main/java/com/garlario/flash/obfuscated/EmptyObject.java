/*
 * Empty final class with no fields or methods; its instances carry no state.
 */
package com.garlario.flash.obfuscated;

public final class EmptyObject {
}
