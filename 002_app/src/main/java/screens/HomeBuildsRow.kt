package screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.anim.ScreenActions
import app.components.ChoiceChip
import app.launcher2.Tier
import app.ui4.HomeState
import app.ui4.ServerScreens

/**
 * The home's "Мои сборки" row (app.coroutine.ActionLambda kind 18): a chip per build shown, the chosen
 * one marked; a tap chooses it; then the "Ещё сборки" tile, which opens the catalog.
 */
fun homeBuildsRow(scope: LazyListScope, data: HomeState, actions: ScreenActions): Any {
    scope.items(data.mine.filterIsInstance<Tier>(), key = { it.id }) { build ->
        ChoiceChip(build.title, build.id == data.selected?.id) { actions.selectPack(build.id) }
    }
    // Last, the "Ещё сборки" tile: more builds are in the catalog.
    scope.item { ServerScreens.showMoreButton { actions.openLibrary() } }
    return kotlin.Unit
}
