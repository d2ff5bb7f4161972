/*
 * Joins Set, Collection and SequenceMarker into one type that adds no members.
 */
package app.collections;

import java.util.Collection;
import java.util.Set;

import markers.SequenceMarker;

public interface ImmutableSet extends Set, Collection, SequenceMarker {
}
