package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ReadOnlyComposable
import runtime.StaticLifecycleOwner

/** One of the theme's locals as the Kotlin screens read it: `current` is the value provided; `a` is provides. */
class PatinaLocal<T>(local: ProvidableCompositionLocal<*>) : StaticLifecycleOwner(local) {
    fun a(value: Any?): ProvidedValue<*> = provides(value)

    @Suppress("UNCHECKED_CAST")
    val current: T
        @Composable @ReadOnlyComposable get() = (local as CompositionLocal<T>).current
}

// PatinaSurfaceKt.localColors and localType under the names the Kotlin screens read them by
@JvmField val LocalPatinaColors = PatinaLocal<PatinaColors>(PatinaSurfaceKt.localColors.local)
@JvmField val LocalAppColors = PatinaLocal<PatinaColors>(PatinaSurfaceKt.localColors.local)
@JvmField val LocalPatinaType = PatinaLocal<PatinaType>(PatinaSurfaceKt.localType.local)
@JvmField val LocalAppTypography = PatinaLocal<PatinaType>(PatinaSurfaceKt.localType.local)
@JvmField val LocalTypography = PatinaLocal<PatinaType>(PatinaSurfaceKt.localType.local)
@JvmField val LocalTypeScale = PatinaLocal<PatinaType>(PatinaSurfaceKt.localType.local)
@JvmField val typography = PatinaLocal<PatinaType>(PatinaSurfaceKt.localType.local)
@JvmField val LocalP = PatinaLocal<PatinaColors>(PatinaSurfaceKt.localColors.local)
@JvmField val LocalUi = PatinaLocal<PatinaColors>(PatinaSurfaceKt.localColors.local)
