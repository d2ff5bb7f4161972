/*
 * Shared empty sequence whose iterator is always the shared EmptyIterator instance, so no iterator
 * is allocated per call.
 */
package app.sequence;

import app.collections.EmptyIterator;

import java.util.Iterator;

/** A sequence with no items. */
public final class EmptySequence implements SequenceSource {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
