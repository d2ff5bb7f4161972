package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import p0.p_2

// BackgroundKt and ClickableKt of androidx.compose.foundation under the name the shrunk code uses;
// a mask argument names, bit by bit, the arguments left at their defaults.
object a_2 {
    /** Modifier.background(brush). */
    @JvmStatic fun a(modifier: Modifier, brush: Brush): p_2 = p_2.of(modifier.background(brush))

    /** Modifier.background(color, shape). */
    @JvmStatic fun b(modifier: Modifier, color: Long, shape: Shape): p_2 = p_2.of(modifier.background(Color(color.toULong()), shape))

    /** Modifier.clickable(enabled, onClickLabel, role, onClick), its interaction source left at its default. */
    @JvmStatic fun d(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: W0.g_2?, onClick: () -> Any?, mask: Int): p_2 =
        p_2.of(modifier.clickable(if (mask and 1 != 0) true else enabled, if (mask and 2 != 0) null else onClickLabel,
            if (mask and 4 != 0) null else role?.role(), onClick = { onClick() }))
}
