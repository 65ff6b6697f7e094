/*
 * Exposes a raw, untyped list of annotations for implementing types.
 */
package com.garlario.flash.obfuscated;

import java.util.List;

public interface Annotated
{
    List getAnnotations();
}
