// androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent.Interval under the name the shrunk code uses
package app.ui2;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

public interface InstallProgress extends LazyLayoutIntervalContent.Interval {
}
