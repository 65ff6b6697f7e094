/*
 * Base class for continuation-backed lambdas that report a fixed arity of 2. When such a lambda
 * has no completion, it renders itself as a lambda signature.
 */
package com.garlario.flash.obfuscated;

public abstract class LambdaContinuation extends ContinuationImpl implements ArityFunction {
    private final int arity;

    public LambdaContinuation(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override // com.garlario.flash.obfuscated.ArityFunction
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion, the object is rendered by LambdaRenderer and the result is checked
        // for null. Otherwise the default continuation string is used.
        if (getCompletion() == null) {
            Reflection.INSTANCE.getClass();
            String strA = LambdaRenderer.render(this);
            Preconditions.checkValueNotNull(strA, "renderLambdaToString(...)");
            return strA;
        }
        return super.toString();
    }
}
