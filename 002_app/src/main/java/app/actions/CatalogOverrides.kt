package app.actions

import O0.e0_2
import app.launcher2.Tier
import app.ui4.DeviceType

/**
 * The catalog screen's callbacks (O0.e0_2) made from the Kotlin screen's functions, in the same
 * order. The search is told the page to load; the Java screens say only whether to load more
 * (true: the next page) or to search afresh (false: page 0), so the holder counts the pages.
 */
fun CatalogOverrides(
    install: (Tier) -> Unit,
    uninstall: (Tier) -> Unit,
    home: () -> Unit,
    retry: () -> Unit,
    catalog: () -> Unit,
    search: (DeviceType, String, Int) -> Unit,
    none: () -> Unit,
    update: (Tier) -> Unit,
    share: (Tier) -> Unit,
    friends: () -> Unit,
    fit: (Tier) -> Unit,
): e0_2 = e0_2(
    entryAction(install), entryAction(uninstall), action(home), action(retry), action(catalog),
    object : P2.f_2 {
        private var page = 0

        override fun c(p1: Any?, p2: Any?, p3: Any?): Any {
            page = when (p3) {
                is Int -> p3
                true -> page + 1
                else -> 0
            }
            search(p1 as DeviceType, p2 as String, page)
            return Unit
        }
    },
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
