/*
 * Supplies five shared two-argument fold steps for walking context elements, each picked by the
 * kind fixed at construction and dispatched in invoke. The accumulator type depends on the kind: a
 * CoroutineContext being merged, a Boolean, a count or element, an ObservableListener or null, or
 * a ContextFoldState.
 */
package com.garlario.flash.obfuscated;
import kotlin.jvm.internal.Lambda;

/**
 * Shared fold steps selected by kind. All five shared instances pass 2 to Lambda, matching
 * the two-argument invoke.
 */
public final class ContextCombiner extends Lambda implements ContextFoldOperation {
    public static final ContextCombiner plusCombiner;
    public static final ContextCombiner booleanCombiner;
    public static final ContextCombiner countCombiner;
    public static final ContextCombiner findCombiner;
    public static final ContextCombiner keyCombiner;

    /**
     * Picks the case in invoke; 0 to 4 match the shared instances, and any other value behaves
     * like 0.
     */
    public final int kind;

    static {
        plusCombiner = new ContextCombiner(2, 0);
        booleanCombiner = new ContextCombiner(2, 1);
        countCombiner = new ContextCombiner(2, 2);
        findCombiner = new ContextCombiner(2, 3);
        keyCombiner = new ContextCombiner(2, 4);
    }

    /**
     * i is the arity handed to Lambda and i2 becomes kind.
     */
    public ContextCombiner(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override // com.garlario.flash.obfuscated.ContextFoldOperation
    public final Object invoke(Object value, Object obj) {
        switch (kind) {
            case 0:
                // Adds the element to the accumulated context, so folding every element this way
                // rebuilds one combined context.
                return ((CoroutineContext) value).plus((ContextElement) obj);
            case 1:
                // Returns the Boolean accumulator unchanged whatever the element is.
                Boolean bool = (Boolean) value;
                bool.booleanValue();
                ContextElement element = (ContextElement) obj;
                return bool;
            case 2:
                ContextElement element2 = (ContextElement) obj;
                // Elements that are not listeners leave the accumulator as it is. For a listener,
                // an Integer accumulator of 3 becomes 4, a non-Integer counts as 1 and gives 2,
                // and 0 returns the listener itself.
                if (!(element2 instanceof ObservableListener)) {
                    return value;
                }
                Integer num = value instanceof Integer ? (Integer) value : null;
                int count = num != null ? num.intValue() : 1;
                if (count == 0) {
                    return element2;
                }
                return count + 1;
            case 3:
                // Keeps the first ObservableListener met: once the accumulator is non-null it is
                // returned unchanged, otherwise the element is taken if it is a listener.
                ObservableListener observableListener = (ObservableListener) value;
                ContextElement element3 = (ContextElement) obj;
                if (observableListener == null) {
                    if (element3 instanceof ObservableListener) {
                        observableListener = (ObservableListener) element3;
                    } else {
                        observableListener = null;
                    }
                }
                return observableListener;
            case 4:
                // Returns the fold state unchanged whatever the element is.
                ContextFoldState state = (ContextFoldState) value;
                ContextElement element4 = (ContextElement) obj;
                return state;
            default:
                return ((CoroutineContext) value).plus((ContextElement) obj);
        }
    }
}
