@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import P3.ControlLayouts
import P3.TouchControl
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.components.PrimaryButton
import app.components.TextButton
import app.launcher2.Cosmetic
import app.launcher2.StoreParser
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaSpacing

object Screens {
    /**
     * The touch-controls layout editor: the layout's shown controls on a grid in [modifier]'s box,
     * drawn for a [columns] x [rows] dp screen. When [editable], a tap on a control sends its role to
     * [onSelect] and a drag moves it, the moved layout going to [onLayoutChange]; [selectedRole] is
     * ringed. `defaults` bit 64 leaves the modifier out, bit 128 the editable flag (true).
     */
    @JvmStatic fun ControlsEditor(
        layouts: ControlLayouts, columns: Int, rows: Int, selectedRole: TouchControl?, onSelect: P2.c_2,
        onLayoutChange: P2.c_2, modifier: Modifier?, editable: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            val current = rememberUpdatedState(layouts)
            val layoutsState = remember(current) { d0.i0_2(current) }
            val colors = LocalPatinaColors.current
            val density = LocalDensity.current
            BoxWithConstraints(if (defaults and 64 != 0 || modifier == null) Modifier else modifier) {
                ControlsBoxContent(columns, rows, layoutsState, selectedRole, colors, defaults and 128 != 0 || editable,
                    onSelect, onLayoutChange)
                    .c(androidx.compose.foundation.layout.c_2(density, constraints.value), d0.AliasComposer.of(currentComposer), 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * The workshop's sheet for one item: name, rarity and slot, how it is earned, then what can be
     * done with it: taken off ([onSwitch] with false) when [equipped], put on ([onEquip]) when owned,
     * bought outside the sheet ([onLeave]) when it has a price (against [balance] when known);
     * [onClose] closes it. [busy] holds the buttons while a request runs.
     */
    @JvmStatic fun WorkshopItemSheet(
        item: Cosmetic, equipped: Boolean, balance: Long?, busy: Boolean, config: ItemSheetConfig?, onEquip: P2.a_2,
        onSwitch: P2.c_2, onLeave: P2.a_2, onClose: P2.a_2, composer: Composer, changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            val c = LocalPatinaColors.current
            val type = LocalPatinaType.current
            Column(
                Modifier.fillMaxWidth().background(Color(c.bg2.toULong())).padding(PatinaSpacing.large.dp),
                verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp),
            ) {
                Text(item.cosmeticName, color = Color(c.ink.toULong()), style = type.title)
                Text("${StoreParser.rarityLabel(item.rarity)} · ${FilterTab.values().first { it.slot == item.slot }.label}", color = Color(c.ink3.toULong()), style = type.caption)
                item.how?.let { Text(it, color = Color(c.ink2.toULong()), style = type.body) }
                val price = item.priceVords
                when {
                    item.owned && equipped -> PrimaryButton("Снять", Modifier.fillMaxWidth(), !busy) { onSwitch.h(false) }
                    item.owned -> PrimaryButton("Надеть", Modifier.fillMaxWidth(), !busy) { onEquip.a() }
                    price != null -> {
                        // Without a known balance the purchase is left to the server to refuse.
                        val affordable = balance == null || balance >= price
                        Text(
                            if (balance != null) "Цена: $price · на счету $balance" else "Цена: $price",
                            color = Color((if (affordable) c.ink2 else c.bad).toULong()), style = type.body,
                        )
                        PrimaryButton("Купить", Modifier.fillMaxWidth(), !busy && affordable) { onLeave.a() }
                    }
                    else -> Text(if (item.plusOnly) "Только с подпиской" else "Не продаётся", color = Color(c.ink3.toULong()), style = type.caption)
                }
                TextButton("Закрыть", Modifier.fillMaxWidth()) { onClose.a() }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
