package app.ui4

import layout.FillElement
import app.anim.AnimState
import app.content.LambdaBody
import app.list.ItemLambda
import app.servers.ServerListContent
import app.theme.Dimens
import app.theme.LocalPatinaColors
import app.theme.PatinaColors

/**
 * Across this object and its init block, GuideItems arguments 0 to 29 and LambdaBody arguments 7
 * to 18 each appear exactly once, and no integer key repeats; keep both true when adding an entry.
 */
object ServerScreens {
    @JvmField
    val BatteryHintLocal =
        l0.c_2(645067297, LambdaBody(7), false);
    @JvmField
    val ColorLocal = l0.c_2(872434432, LambdaBody(13), false);
    @JvmField
    val ColumnLambda = l0.c_2(1316054430, GuideItems(4), false);
    @JvmField
    val ContentLambda = l0.c_2(-425107401, GuideItems(10), false);
    @JvmField
    val DownloadProgress =
        l0.c_2(849083458, LambdaBody(16), false);
    @JvmField
    val IconLambda = l0.c_2(-205261688, GuideItems(24), false);
    @JvmField
    val Lambda2 = l0.c_2(1336298058, LambdaBody(8), false);
    @JvmField
    val Lambda3 = l0.c_2(2070733779, LambdaBody(9), false);
    @JvmField
    val Lambda4 = l0.c_2(-1116781861, LambdaBody(10), false);
    @JvmField
    val Lambda5 = l0.c_2(-847810130, ItemLambda(1), false);
    @JvmField
    val Lambda6 = l0.c_2(-1982557294, GuideItems(0), false);
    @JvmField
    val Lambda7 = l0.c_2(-2015523492, GuideItems(1), false);
    @JvmField
    val HeaderLambda = l0.c_2(554601566, GuideItems(2), false);
    @JvmField
    val Lambda9 = l0.c_2(-2116608705, GuideItems(3), false);
    @JvmField
    val Lambda11 = l0.c_2(453750269, GuideItems(5), false);
    @JvmField
    val Lambda12 = l0.c_2(-408553892, GuideItems(6), false);
    @JvmField
    val Lambda13 = l0.c_2(-2133162214, GuideItems(7), false);
    @JvmField
    val Lambda14 = l0.c_2(1299500921, GuideItems(8), false);
    @JvmField
    val Lambda15 = l0.c_2(437196760, GuideItems(9), false);
    @JvmField
    val Lambda17 = l0.c_2(578973885, GuideItems(11), false);
    @JvmField
    val Lambda18 = l0.c_2(-283330276, GuideItems(12), false);
    @JvmField
    val Lambda19 = l0.c_2(-873393735, GuideItems(13), false);
    @JvmField
    val Lambda20 = l0.c_2(350205955, GuideItems(14), false);
    @JvmField
    val Lambda21 = l0.c_2(138711433, GuideItems(15), false);
    @JvmField
    val Lambda22 = l0.c_2(1683289796, GuideItems(16), false);
    @JvmField
    val Lambda23 = l0.c_2(-987457662, GuideItems(17), false);
    @JvmField
    val Lambda24 = l0.c_2(1969389024, GuideItems(18), false);
    @JvmField
    val Lambda25 = l0.c_2(-1473540184, LambdaBody(12), false);
    @JvmField
    val Lambda27 = l0.c_2(1268594871, LambdaBody(14), false);
    @JvmField
    val Lambda28 = l0.c_2(1911708985, LambdaBody(15), false);
    @JvmField
    val Lambda31 = l0.c_2(-2125809817, GuideItems(20), false);
    @JvmField
    val Lambda32 = l0.c_2(73037636, GuideItems(21), false);
    @JvmField
    val Lambda33 = l0.c_2(1530281800, GuideItems(22), false);
    @JvmField
    val Lambda34 = l0.c_2(-224452987, GuideItems(23), false);
    @JvmField
    val IconLambda2 = l0.c_2(-1624123254, GuideItems(25), false);
    @JvmField
    val Lambda36 = l0.c_2(1251982476, GuideItems(26), false);
    @JvmField
    val Lambda37 = l0.c_2(-1881045331, GuideItems(27), false);
    @JvmField
    val Lambda38 = l0.c_2(-1597059793, GuideItems(28), false);
    @JvmField
    val Lambda39 = l0.c_2(568440538, GuideItems(29), false);
    /**
     * Index 19 sits between Lambda24 (18) and Lambda31 (20) in the GuideItems numbering.
     */
    @JvmField
    val lambdaFooter: l0.c_2 =
        l0.c_2(1400369130, GuideItems(19), false)

    init {
        // These lambdas are created but not kept.
        l0.c_2(1510138336, LambdaBody(11), false)
        l0.c_2(-1952605077, LambdaBody(17), false)
        l0.c_2(33441464, LambdaBody(18), false)
    }

    @JvmStatic
    fun Content(state: HomeState, animState: AnimState, composer: d0.s_2, changed: Int) {
        composer.Z(-882063406)
        // Bits for state are 4 or 2 and bits for animState are 32 or 16, ORed over changed; with
        // changed = 0 and both checks false, dirty = 2 | 16 = 18.
        val dirty = (if (composer.h(state)) 4 else 2) or changed or (if (composer.f(animState)) 32 else 16)
        // With dirty = 18, 18 and 0x13 = 18, so the second argument is false; any other pattern in
        // bits 0x13 makes it true.
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val fill: FillElement = androidx.compose.foundation.layout.d_2.c
            val padding: E.Q_2 = androidx.compose.foundation.layout.a_2.b(2, Dimens.ScreenPadding)
            val top: E.c_2 = E.j_2.a
            val arrangement: E.h_2 = E.j_2.g(Dimens.ItemSpacing)
            // Only the value 32 in bits 0x70 counts as changed; 16, or 48 from changed, does not.
            val animStateChanged = (dirty and 0x70) == 32
            val invalid = composer.h(state) or animStateChanged or composer.f(colors)
            var content = composer.N()
            // ServerListContent is rebuilt only when state, animState or colors changed or the
            // slot holds d0.n_2.a; otherwise the stored instance is reused.
            if (invalid || content === d0.n_2.a) {
                content = ServerListContent(state, animState, colors, 15)
                composer.i0(content)
            }
            a.a_2.g(fill, null, padding, arrangement, null, null, false, null, content as P2.c_2, composer, 24966, 490)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            // The incoming changed value, not dirty, is passed on here.
            scope.d = E.u_2(changed, 19, state, animState)
        }
    }

}
