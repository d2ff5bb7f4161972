@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package j2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.images.AssetTile

// TextUnitKt of androidx.compose.ui.unit under the name the shrunk code uses (the sp of an int as s);
// b() is the app's AssetTile (cover address, id, modifier, corner radius in dp), whose `defaults`
// names, bit by bit, the parameters left at their defaults (3 the radius).
object j_2 {
    @JvmStatic fun s(value: Int): Long = value.sp.packedValue

    @JvmStatic fun b(url: String?, id: String, modifier: Modifier, radius: Float, composer: Composer, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = { AssetTile(url, id, modifier, if (defaults and 8 == 0) radius.dp else 0.dp) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
