package C0

import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.addPathNodes

// PathParserKt of androidx.compose.ui.graphics.vector under the name the shrunk code uses.
object I_2 {
    /** addPathNodes(pathData). */
    @JvmStatic fun a(pathData: String): List<PathNode> = addPathNodes(pathData)
}
