/*
 * Adapter that lets a Sequence be used in for-each loops. Each iterator() call wraps the same
 * source in a new SequenceIterator, so whether it can be iterated again depends on the source.
 */
package app.sequence;

import app.marker.SequenceMarker;

import app.util.Sequence;
import app.util.SequenceIterator;

import java.util.Iterator;

/** Exposes a sequence as an Iterable. */
public final class SequenceIterable implements Iterable, SequenceMarker {
    public final Sequence source;

    public SequenceIterable(Sequence source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(source);
    }
}
