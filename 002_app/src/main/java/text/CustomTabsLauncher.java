// androidx.compose.runtime.saveable.Saver under a name the shrunk code uses
package text;

@SuppressWarnings("rawtypes")
public interface CustomTabsLauncher extends androidx.compose.runtime.saveable.Saver {
}
