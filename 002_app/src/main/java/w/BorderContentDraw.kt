// The border's empty draw-with-content lambda (androidx.compose.foundation's Border.kt: the content alone)
// under the name the shrunk code uses
@file:JvmName("BorderContentDraw")
package w

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

fun i0_2(kind: Int): (ContentDrawScope) -> Unit = { it.drawContent() }
