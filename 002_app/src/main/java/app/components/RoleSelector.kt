/*
 * Draws the app's bottom tab bar from the ShareTarget tabs, giving each tab a text label and no
 * icon. The caller holds which tab is selected: the bar only highlights the one it is given and
 * reports taps through onSelect. The tabs appear in the order of ShareTarget.entries, and
 * tabLabel's when must name every tab.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.ui4.ShareTarget

/** The tab's name on the tab bar. */
private fun tabLabel(tab: ShareTarget): String = when (tab) {
    // Adding a ShareTarget constant stops this when from compiling until that tab gets a label.
    ShareTarget.HOME -> "Играть"
    ShareTarget.CATALOG -> "Каталог"
    ShareTarget.FRIENDS -> "Друзья"
    ShareTarget.SETTINGS -> "Настройки"
}

/** The bottom tab bar: one item a tab, the selected one marked; a tap hands the tab to onSelect. */
@Composable
fun RoleSelector(selected: ShareTarget, onSelect: (ShareTarget) -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    NavigationBar(modifier, containerColor = color(colors.bg2), contentColor = color(colors.ink)) {
        // The bar shows one item for each ShareTarget, in declaration order.
        for (tab in ShareTarget.entries) {
            NavigationBarItem(
                selected = tab == selected,
                onClick = { onSelect(tab) },
                icon = { Box {} },
                label = { Text(tabLabel(tab), style = LocalPatinaType.current.label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = color(colors.accent),
                    unselectedTextColor = color(colors.ink3),
                    indicatorColor = color(colors.fill2),
                ),
            )
        }
    }
}
