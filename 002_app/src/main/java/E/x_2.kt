package E

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.badge.Severity
import app.launcher2.FriendUi
import app.main.StatusMessage
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.ThemeColors
import app.ui4.FriendsState
import app.ui4.InventoryItemContent
import app.ui4.ListItemContent
import app.ui4.ServerDialogActions
import app.ui4.ServerScreens

/**
 * The Friends tab's list (kind 1, RefreshContent's content): a failure with its retry and the
 * tab's note; the pending invites; "now playing" with how many friends are online and their cards
 * (or the empty state); the crossplay card; and the servers by address with the field that adds one.
 * Each item hands on to the tab's own pieces (ListItemContent, InventoryItemContent, showItem).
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
        scope.item { Text("В сети: $online", color = Color(colors.textSecondary.toULong()), style = LocalPatinaType.current.caption) }
        if (friends.isEmpty()) {
            G.h_2.o(scope, null, ServerScreens.Lambda20, 3)
        } else {
            scope.items(friends.size) { index -> ServerScreens.showItem(friends[index] as FriendUi, state, actions) }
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
