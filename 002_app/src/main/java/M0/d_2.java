// androidx.compose.ui.layout.BeyondBoundsLayout.BeyondBoundsScope under the name the shrunk code uses (a = hasMoreContent)
package M0;

import androidx.compose.ui.layout.BeyondBoundsLayout;

public interface d_2 extends BeyondBoundsLayout.BeyondBoundsScope {
    boolean a();

    @Override
    default boolean getHasMoreContent() {
        return a();
    }
}
