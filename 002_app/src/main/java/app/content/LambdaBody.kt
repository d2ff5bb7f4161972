package app.content

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge.Icons
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType

/**
 * The composable bodies ServerScreens keeps in its fields, chosen by kind: 7 the battery hint's
 * bolt, 10 the server address field's placeholder, 13 the tutorial's phone picture (Java Edition on
 * the phone), 16 the tutorial's controls picture. No screen reads kinds 8, 9, 11, 12, 14, 15, 17
 * and 18 (the object only makes them); they draw nothing.
 */
class LambdaBody(@JvmField val kind: Int) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val body: @Composable () -> Unit = {
            when (kind) {
                7 -> Icon(Icons.bolt, null, Modifier.size(20.dp), Color(LocalPatinaColors.current.warn.toULong()))
                10 -> Text("адрес:порт", color = Color(LocalPatinaColors.current.ink3.toULong()), style = LocalPatinaType.current.body)
                13 -> Icon(Icons.phone, null, Modifier.size(96.dp), Color(LocalPatinaColors.current.brand.toULong()))
                16 -> Icon(Icons.grid, null, Modifier.size(96.dp), Color(LocalPatinaColors.current.accent.toULong()))
                else -> {}
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p1 as Composer, 1)
        return Unit
    }
}
