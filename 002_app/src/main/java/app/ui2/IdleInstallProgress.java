// androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsModifierNode under the name the shrunk code uses:
// the one member the code calls (checkInterval = hasMoreContent, private there)
package app.ui2;

public interface IdleInstallProgress {
    boolean checkInterval(Interval interval, int direction);
}
