/*
 * Declares a final LockFreeTaskQueue subtype that adds no members of its own.
 */
package com.garlario.flash.obfuscated;

public final class FallbackContainer extends LockFreeTaskQueue
{
}
