/*
 * Fold step over coroutine context elements, chosen by kind: kind 0 counts ThreadContextElement
 * entries, kind 1 keeps the first such element it meets, and any other kind hands the accumulator
 * back as SlotArrays. The three shared instances cover kinds 0, 1 and 2, and each passes arity 2
 * to the superclass.
 */
package app.coroutine2;

import kotlinx.coroutines.ThreadContextElement;
import P2.Function2;
import Q2.Lambda;

public final class ContextFold extends Lambda implements Function2 {
    public static final ContextFold COUNTER = new ContextFold(2, 0);
    public static final ContextFold ELEMENT_FINDER = new ContextFold(2, 1);
    public static final ContextFold CONTEXT_KEEPER = new ContextFold(2, 2);
    public final int kind;

    public ContextFold(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                if (element instanceof ThreadContextElement) {
                    // A non-Integer accumulator counts as 1, so a null start followed by one
                    // ThreadContextElement yields 2. An accumulator of 0 makes this step return
                    // the element itself.
                    Integer count = obj instanceof Integer ? (Integer) obj : null;
                    int countValue = count != null ? count.intValue() : 1;
                    if (countValue == 0) {
                        return element;
                    }
                    return Integer.valueOf(countValue + 1);
                }
                return obj;
            case 1:
                ThreadContextElement found = (ThreadContextElement) obj;
                kotlin.coroutines.CoroutineContext.Element candidate = (kotlin.coroutines.CoroutineContext.Element) obj2;
                // Once an element is found it is returned for every later step, so the first match
                // wins.
                if (found != null) {
                    return found;
                }
                if (candidate instanceof ThreadContextElement) {
                    return (ThreadContextElement) candidate;
                }
                return null;
            default:
                SlotArrays slots = (SlotArrays) obj;
                return slots;
        }
    }
}
