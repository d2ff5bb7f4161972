// the base of kotlin.sequences.SequencesKt's parts under the name the shrunk code uses (it has no members of its own)
package app.base;

public abstract class AbstractSequenceBase {
}
