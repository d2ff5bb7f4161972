// androidx.compose.ui.node.TraversableNode under the name the shrunk code uses (getValue = traverseKey)
package node;

import androidx.compose.ui.node.TraversableNode;

public interface ModifierNode extends TraversableNode {

    Object getValue();

    @Override
    default Object getTraverseKey() {
        return getValue();
    }
}
