package app.relocation

import androidx.compose.ui.relocation.bringIntoView

class RequesterRegistry {
    val requesters = f0.e_2(arrayOfNulls<RequesterNode>(16))

    suspend fun bringIntoView(bounds: v0.c_2) {
        // Size is read once, so nodes added while suspended are not visited.
        val content = requesters.e
        val size = requesters.g
        // Each node is awaited in turn, and all get the same bounds.
        for (i in 0 until size) {
            (content[i] as RequesterNode).bringIntoView { bounds.rect() }
        }
    }
}
