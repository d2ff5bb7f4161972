package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.anim.ScreenActions
import app.components.LinearProgress
import app.components.PrimaryButton
import app.components.SecondaryButton
import app.launcher2.DownloadState
import app.launcher2.Failed
import app.launcher2.Paused
import app.launcher2.Tier
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import theme.AppColors

/**
 * The home build card's install state (ServerInfoCard's cross-fade content, keyed by the state):
 * a download's stage and bar; a paused or failed install, finished in the catalog; for an
 * installed build whether it is the chosen one (else a button choosing it); otherwise the way to
 * install it from the catalog.
 */
class BuildStatusContent(
    @JvmField val actions: ScreenActions,
    @JvmField val build: Tier,
    @JvmField val selected: Boolean,
    @JvmField val colors: AppColors,
) : P2.g_2 {
    override fun l(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val body: @Composable () -> Unit = { Status(p2) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p3 as Composer, 1)
        return B2.o_2.a
    }

    @Composable
    private fun Status(install: Any?) {
        val type = LocalPatinaType.current
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            when (install) {
                is DownloadState -> {
                    Text(install.stage, color = Color(colors.secondaryText.toULong()), style = type.caption)
                    LinearProgress(install.progress, Modifier.fillMaxWidth())
                }
                is Paused -> {
                    Text("Пауза · ${install.stage}", color = Color(colors.secondaryText.toULong()), style = type.caption)
                    LinearProgress(install.progress, Modifier.fillMaxWidth())
                    SecondaryButton("Продолжить в каталоге", Modifier.fillMaxWidth()) { actions.openLibrary() }
                }
                is Failed -> {
                    Text(install.message, color = Color(LocalPatinaColors.current.bad.toULong()), style = type.body)
                    if (install.hint.isNotEmpty()) Text(install.hint, color = Color(colors.secondaryText.toULong()), style = type.caption)
                    SecondaryButton("Открыть каталог", Modifier.fillMaxWidth()) { actions.openLibrary() }
                }
                else -> if (build.installed) {
                    if (selected) {
                        Text("Выбрана для игры", color = Color(LocalPatinaColors.current.ok.toULong()), style = type.label)
                    } else {
                        SecondaryButton("Выбрать", Modifier.fillMaxWidth()) { actions.selectPack(build.id) }
                    }
                } else {
                    PrimaryButton("Установить из каталога", Modifier.fillMaxWidth()) { actions.openLibrary() }
                }
            }
        }
    }
}
