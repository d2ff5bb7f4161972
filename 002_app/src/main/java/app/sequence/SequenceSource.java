// kotlin.sequences.Sequence under the name the shrunk code uses
package app.sequence;

public interface SequenceSource extends kotlin.sequences.Sequence {
}
