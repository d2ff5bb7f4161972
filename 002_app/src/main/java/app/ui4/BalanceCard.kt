package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.launcher2.Balance
import app.launcher2.StoreParser
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaSpacing

/**
 * The wallet card's body (E.u_2 kind 25): what can be spent, large, and below it how much of that
 * was paid and how much is bonus. The history is listed below the card, line by line.
 */
object BalanceCard {
    @JvmStatic
    fun content(colors: PatinaColors, balance: Balance, composer: Composer) {
        val body: @Composable () -> Unit = {
            val type = LocalPatinaType.current
            Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.tiny.dp)) {
                Text("Баланс", color = Color(colors.ink3.toULong()), style = type.label)
                Text(StoreParser.formatRubles(balance.spendableKop), color = Color(colors.ink.toULong()), style = type.display)
                Text(
                    "Оплачено " + StoreParser.formatRubles(balance.paidKop) + " · бонусы " + StoreParser.formatRubles(balance.bonusKop),
                    color = Color(colors.ink2.toULong()), style = type.caption,
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
