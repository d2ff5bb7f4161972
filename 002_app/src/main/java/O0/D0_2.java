// androidx.compose.ui.node.TraversableNode under the name the shrunk code uses (n = traverseKey)
package O0;

import androidx.compose.ui.node.TraversableNode;

public interface D0_2 extends TraversableNode {
    Object n();

    @Override
    default Object getTraverseKey() {
        return n();
    }
}
