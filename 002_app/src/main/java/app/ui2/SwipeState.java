// androidx.compose.foundation.lazy.layout.PrefetchRequest under the name the shrunk code uses
package app.ui2;

import androidx.compose.foundation.lazy.layout.PrefetchRequest;

public interface SwipeState extends PrefetchRequest {
}
