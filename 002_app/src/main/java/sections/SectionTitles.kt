package sections

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.main.ComposeComponents

// The section title under the name the device check calls it by: ComposeComponents.SectionTitle,
// reordered to (changed, composer, text, modifier).
object SectionTitles {
    @JvmStatic fun title(changed: Int, composer: Composer, text: String, modifier: Modifier?) =
        ComposeComponents.SectionTitle(changed, composer, text, modifier)
}
