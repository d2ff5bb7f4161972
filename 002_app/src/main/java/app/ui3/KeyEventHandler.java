package app.ui3;

import P2.UnaryFunction;

import java.util.List;

/**
 * A lazy list's row key (kind 3) or content type (kind 4) by index: the mapper applied to the item
 * at that index, as LazyListScope.items(List, key, contentType) hands them on.
 */
public final class KeyEventHandler implements UnaryFunction {
    public final int kind;
    public final UnaryFunction mapper;
    public final List items;

    public KeyEventHandler(int kind, UnaryFunction mapper, List items) {
        this.kind = kind;
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return mapper.invoke(items.get(((Number) index).intValue()));
    }
}
