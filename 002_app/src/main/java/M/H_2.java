package M;

import java.util.List;

/**
 * A lazy list's key factory: the key of the item at an index, by the key function given (kind 9
 * the favourite packs, 11 the quests; every kind alike).
 */
public final class H_2 implements P2.UnaryFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function1 key;
    public final List items;

    public H_2(int kind, kotlin.jvm.functions.Function1 key, List items) {
        this.kind = kind;
        this.key = key;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return this.key.invoke(this.items.get(((Number) index).intValue()));
    }
}
