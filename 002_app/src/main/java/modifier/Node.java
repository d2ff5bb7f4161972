// androidx.compose.ui.Modifier.Node under the name the shrunk code uses
package modifier;

public abstract class Node extends androidx.compose.ui.Modifier.Node {
}
