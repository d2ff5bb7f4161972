// androidx.compose.runtime.Applier under the name the shrunk code uses (apply taken as the shrunk code's Function2)
package app.applier;

import P2.BinaryFunction;
import androidx.compose.runtime.Applier;

public interface ChangeApplier extends Applier {
    default void apply(BinaryFunction block, Object value) {
        Applier.super.apply(block, value);
    }
}
