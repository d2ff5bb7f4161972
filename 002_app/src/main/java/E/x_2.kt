package E

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.badge.Severity
import app.launcher2.FriendUi
import app.launcher2.PresenceStatus
import app.main.StatusMessage
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.ThemeColors
import app.ui4.FriendsSection
import app.ui4.FriendsState
import app.ui4.InventoryItemContent
import app.ui4.ListItemContent
import app.ui4.ServerCountItem
import app.ui4.ServerDialogActions
import app.ui4.ServerScreens

/**
 * The Friends tab's list (kind 1, RefreshContent's content): a failure with its retry and the
 * tab's note; the pending invites; "now playing" with how many friends are online and their cards
 * (or the empty state), the offline ones in one card under their header; the crossplay card; and the
 * servers by address with the field that adds one. Each item hands on to the tab's own pieces
 * (ListItemContent, ServerCountItem, showItem, FriendsSection, InventoryItemContent).
 */
class x_2(
    @JvmField val online: Int,
    @JvmField val kind: Int,
    @JvmField val state: FriendsState,
    @JvmField val friends: List<*>,
    @JvmField val actions: ServerDialogActions,
    @JvmField val colors: ThemeColors,
) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val failure = state.failure
        if (failure != null) {
            scope.item { StatusMessage(failure, Severity.WARN, actionLabel = "Повторить", onAction = { actions.retry.a() }) }
        }
        val note = state.note
        if (note != null) {
            scope.item { Text(note, color = Color(colors.textSecondary.toULong()), style = LocalPatinaType.current.body) }
        }
        val invites = state.invites
        scope.items(invites.size) { index ->
            ListItemContent(invites, state, actions, 1).l(this, index, d0.AliasComposer.of(currentComposer), 0)
        }
        G.h_2.o(scope, null, ServerScreens.Lambda21, 3)
        // How many are online ("Загружаю…" until the friends came), their cards, then the others in one card.
        scope.item { ServerCountItem(online, state.friends).c(this, d0.AliasComposer.of(currentComposer), 0) }
        if (friends.isEmpty()) {
            G.h_2.o(scope, null, ServerScreens.Lambda20, 3)
        } else {
            val (shown, others) = friends.partition { (it as FriendUi).presence != PresenceStatus.OFFLINE }
            scope.items(shown.size) { index -> ServerScreens.showItem(shown[index] as FriendUi, state, actions) }
            if (others.isNotEmpty()) {
                scope.item { FriendsSection(0, ArrayList(shown)).c(this, d0.AliasComposer.of(currentComposer), 0) }
                scope.item { FriendsSection(1, ArrayList(others)).c(this, d0.AliasComposer.of(currentComposer), 0) }
            }
        }
        G.h_2.o(scope, null, ServerScreens.Lambda22, 3)
        scope.item {
            InventoryItemContent(actions, colors as PatinaColors, state, 2).invoke(this, d0.AliasComposer.of(currentComposer), 0)
        }
        G.h_2.o(scope, null, ServerScreens.Lambda23, 3)
        scope.item { ServerScreens.AddServerField { actions.addServer.h(it) } }
        val servers = state.servers
        scope.items(servers.size) { index ->
            ListItemContent(servers, state, actions, 0).l(this, index, d0.AliasComposer.of(currentComposer), 0)
        }
        return B2.o_2.a
    }
}
