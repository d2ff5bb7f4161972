package app.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.main.ComposeComponents

// The shared card under the name the wallet and friends parts of the Kotlin screens call it by, with the
// Java's call shape: ComposeComponents.AnimatedCard.
object Cards {
    @JvmStatic fun Panel(modifier: Modifier?, onClick: Function0<*>?, contentPadding: PaddingValues?, radius: Float,
                         content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.AnimatedCard(modifier, onClick, contentPadding, radius, content, composer, changed, defaults)
}
