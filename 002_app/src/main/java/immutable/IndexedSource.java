// the runtime's kotlinx.collections.immutable ImmutableList under the name the shrunk code uses
package immutable;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList;

public interface IndexedSource extends ImmutableList {
}
