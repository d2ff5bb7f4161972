package screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.anim.ScreenActions
import app.launcher2.Tier
import app.ui4.HomeState
import app.ui4.ItemContentRenderer
import app.ui4.ServerScreens

/**
 * The home's "Мои сборки" row (app.coroutine.ActionLambda kind 18): a card per build shown
 * (ItemContentRenderer's home kind: ModFileRow, the chosen one marked, a tap chooses it), then the
 * "Ещё сборки" tile, which opens the catalog.
 */
fun homeBuildsRow(scope: LazyListScope, data: HomeState, actions: ScreenActions): Any {
    val builds = data.mine.filterIsInstance<Tier>()
    val card = ItemContentRenderer(builds, data, actions, 4)
    scope.items(builds.size, key = { builds[it].id }) { index -> card.invoke(this, index, d0.AliasComposer.of(currentComposer), 0) }
    scope.item { ServerScreens.showMoreButton { actions.openLibrary() } }
    return kotlin.Unit
}
