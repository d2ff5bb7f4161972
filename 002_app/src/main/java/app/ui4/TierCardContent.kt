package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.badge.ServerInfoCard
import app.launcher2.Tier
import app.theme.PatinaColors

/** A build's card body (TierCard's content): the Java build card, ServerInfoCard's build variant. */
@Composable
fun TierCardContent(tier: Tier, colors: PatinaColors, allocatedMemory: Int, actions: a0.o_2, selected: Boolean) {
    ServerInfoCard(tier, colors, allocatedMemory, actions, selected).g(d0.AliasComposer.of(currentComposer), 0)
}
