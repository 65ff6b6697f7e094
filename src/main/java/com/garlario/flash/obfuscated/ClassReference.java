/*
 * Wraps a Java Class as a KClass for use where full Kotlin reflection is absent. Equality, hash
 * code and string form all follow the wrapped class, so two wrappers of the same Class are equal
 * and hash alike.
 */
package com.garlario.flash.obfuscated;
import kotlin.reflect.KClass;

public final class ClassReference implements KClass {
    public final Class jClass;

    public ClassReference(Class cls) {
        Preconditions.checkParameterNotNull(cls, "jClass");
        this.jClass = cls;
    }

    @Override // com.garlario.flash.obfuscated.KClass
    public final Class getJClass() {
        return this.jClass;
    }

    public final boolean equals(Object obj) {
        // Only another ClassReference can be equal. A different KClass implementation that wraps
        // the same Class still compares unequal.
        if (obj instanceof ClassReference) {
            KClass kClass = (KClass) obj;
            if (Preconditions.areEqual(this.jClass, kClass.getJClass())) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.jClass.hashCode();
    }

    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
