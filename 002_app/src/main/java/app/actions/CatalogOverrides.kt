package app.actions

import O0.e0_2
import app.launcher2.Tier

/**
 * The catalog screen's callbacks (O0.e0_2) made from the Kotlin screen's functions, in the same
 * order. The search is handed on as it is: it is told a source, a text and whether to load the next
 * page (RefreshSettingsAction).
 */
fun CatalogOverrides(
    install: (Tier) -> Unit,
    uninstall: (Tier) -> Unit,
    home: () -> Unit,
    retry: () -> Unit,
    catalog: () -> Unit,
    search: P2.f_2,
    none: () -> Unit,
    update: (Tier) -> Unit,
    share: (Tier) -> Unit,
    friends: () -> Unit,
    fit: (Tier) -> Unit,
): e0_2 = e0_2(
    entryAction(install), entryAction(uninstall), action(home), action(retry), action(catalog), search,
    action(none), entryAction(update), entryAction(share), action(friends), entryAction(fit),
)

private fun action(f: () -> Unit): P2.a_2 = object : P2.a_2 {
    override fun a(): Any {
        f()
        return Unit
    }
}

private fun entryAction(f: (Tier) -> Unit): P2.c_2 = object : P2.c_2 {
    override fun h(p1: Any?): Any {
        f(p1 as Tier)
        return Unit
    }
}
