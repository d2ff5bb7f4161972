package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.ButtonStyle
import app.badge.ErrorInfo
import app.badge.ReadyState
import app.badge.Severity
import app.components.AnimatedCard
import app.components.NoticeCard
import app.components.color
import app.launcher2.StoreParser
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaSpacing
import d0.AliasComposer

// The wallet and Plus screen's list (SubscriptionScreens.PlusPaywall): the payment's message, then
// by the wallet's load state a spinner, the error with its retry, or the wallet card with its history,
// the top-up card and the Plus card. busy is true while a payment opens.
class PaywallContent(
    private val title: String?,
    private val state: ButtonStyle,
    private val onRetry: Function0<*>,
    private val colors: PatinaColors,
    private val busy: Boolean,
    private val onTopup: Function2<Any?, Any?, Any?>,
    private val amount: MutableState<Any?>,
    private val method: MutableState<Any?>,
    private val onAutoRenew: Function1<Any?, Any?>,
    private val onPlus: Function1<Any?, Any?>,
) : P2.UnaryFunction {
    override fun invoke(p0: Any?): Any? {
        val scope = p0 as LazyListScope
        if (title != null) G.h_2.o(scope, null, l0.c_2(904777662, StatusLogger(title, 5), true), 3)
        when (state) {
            is ErrorInfo -> scope.item {
                NoticeCard(state.message, Severity.BAD, actionLabel = if (state.retryable) "Повторить" else null, onAction = { onRetry.invoke() })
            }
            is ReadyState -> {
                val wallet = state.data as WalletState
                scope.item { Balance(wallet) }
                val topup = object : P2.e_2 {
                    override fun g(p1: Any?, p2: Any?): Any? = onTopup.invoke(p1, p2)
                }
                val renew = object : P2.c_2 {
                    override fun h(p1: Any?): Any? = onAutoRenew.invoke(p1)
                }
                val term = object : P2.c_2 {
                    override fun h(p1: Any?): Any? = onPlus.invoke(p1)
                }
                scope.item {
                    AnimatedCard { Java(DonateScreenContent(wallet.config, colors, busy, topup, amount as d0.a0_2, method as d0.a0_2)) }
                }
                scope.item {
                    AnimatedCard { Java(DonateScreenContent(wallet, wallet.config, renew, colors, busy, term)) }
                }
            }
            else -> scope.item { CircularProgressIndicator() }
        }
        return Unit
    }

    // The wallet card (InfoItemsLambda's wallet item: app.ui.DispatchLambda kind 25 in a card), the history under it
    @Composable private fun Balance(wallet: WalletState) {
        val type = LocalPatinaType.current
        Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
            InfoItemsLambda(colors, 13).c(wallet, AliasComposer.of(currentComposer), 0)
            if (wallet.balance.history.isNotEmpty()) AnimatedCard {
                Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
                    for (line in wallet.balance.history) {
                        Row(Modifier.fillMaxWidth()) {
                            Text(line.note, Modifier.weight(1f), color = color(colors.ink2), style = type.body)
                            Text(StoreParser.formatRubles(line.amountKop), color = color(colors.ink2), style = type.body)
                        }
                    }
                }
            }
        }
    }

    // A Java screen body, run in this composable's composer
    @Composable private fun Java(content: P2.e_2) {
        content.invoke(AliasComposer.of(currentComposer), 0)
    }
}
