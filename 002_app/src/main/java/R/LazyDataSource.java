/*
 * Lazy supplier whose kind picks what it computes for a TextSelectionSession. Kinds 0 and 1 run a
 * block through the session's stateHolder.c under a fixed key, with the session's invalidate or
 * content-rect callback. The block captures its output in a ref, and that output is returned. Kind
 * 2 applies the source's f to the density holder from the session's loader, then calls h with that
 * holder's U(0L). Kind 1 wraps a kind 2 instance over the same source.
 */
package R;

import A.i0_2;

import M0.v_2;

public final class LazyDataSource implements P2.a_2 {
    public final int kind;
    public final TextSelectionSession owner;
    public final T.e_2 source;

    public LazyDataSource(TextSelectionSession owner, T.e_2 source, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                TextSelectionSession session = owner;
                SelectionCallback selectionCallback = session.invalidateAction;
                i0_2 updater = new i0_2(source, 6);
                // The block run by c writes its output into this ref. A null element after c
                // returns means no result was produced, so j is called with the name result and
                // the method throws.
                kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
                session.stateHolder.c("dataBuilder", selectionCallback, new H.j_2(4, ref, updater));
                Object result = ref.element;
                if (result != null)
                    return (P.c_2) result;
                Q2.j_2.j("result");
                throw null;
            }
            case 1: {
                TextSelectionSession session = owner;
                SelectionCallback selectionCallback = session.contentRectAction;
                // The kind 2 supplier over the same source is what c runs here under the
                // positioner key.
                LazyDataSource positionerBase = new LazyDataSource(session, source, 2);
                kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
                session.stateHolder.c("positioner", selectionCallback, new H.j_2(4, ref, positionerBase));
                Object result = ref.element;
                if (result != null)
                    return (v0.c_2) result;
                Q2.j_2.j("result");
                throw null;
            }
            default: {
                // The loader is read again on every call, so each call sees the holder that is
                // current at that moment.
                v_2 densityHolder = (v_2) owner.loader.a();
                return source.f(densityHolder).h(densityHolder.U(0L));
            }
        }
    }
}
