package screens

import androidx.compose.runtime.Composer
import app.anim.LauncherActions
import app.anim.ScreenActions
import app.launcher2.Tier
import app.theme.PatinaColors
import app.ui4.PlaybackStateContent
import theme.AppColors

/**
 * The home build card's install state (ServerInfoCard's cross-fade content, keyed by the state):
 * the play card's states of PlaybackStateContent (play, the download with its pause, paused with
 * resume, failed with retry), with the home's play and pause as its actions.
 */
class BuildStatusContent(
    @JvmField val actions: ScreenActions,
    @JvmField val build: Tier,
    @JvmField val firstLaunch: Boolean,
    @JvmField val colors: AppColors,
) : P2.g_2 {
    override fun l(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val launcher = LauncherActions(null, P2.c_2 { actions.play(it as Tier) }, P2.a_2 { actions.pause() })
        return PlaybackStateContent(launcher, build, firstLaunch, colors as PatinaColors).l(p1, p2, d0.AliasComposer.of(p3 as Composer), p4)
    }
}
