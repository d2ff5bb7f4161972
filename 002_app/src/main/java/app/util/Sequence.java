// kotlin.sequences.Sequence under the name the shrunk code uses
package app.util;

public interface Sequence extends kotlin.sequences.Sequence {
}
