package ru.galribex.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui4.ShareTarget as AppTab
import z1.c_2

/**
 * Holds the tab and deep-link requests taken from launch intents as Compose state, so the UI
 * recomposes when either changes.
 */
class MainActivity : ComponentActivity() {

    // Deep-link payload delivered via VIEW intent.
    @JvmField
    val deepLinkState = mutableStateOf<Any?>(null)

    // Tab the user wants to jump to (set by OPEN_TAB intents, e.g. from launcher shortcuts).
    @JvmField
    val tabState = mutableStateOf<AppTab?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge with the default system bar styles.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Process the launch intent once on first create. onNewIntent handles subsequent
        // launches via FLAG_ACTIVITY_SINGLE_TOP.
        if (savedInstanceState == null) handleIntent(intent)

        val app = application as GalravoApp

        setContent {
            // The activity itself is passed in so the UI can read tabState and deepLinkState.
            AppRoot(app, this@MainActivity)
        }

        // Drop touches delivered while another window obscures this one.
        window.decorView.filterTouchesWhenObscured = true

        // Install dynamic launcher shortcuts.
        setupDynamicShortcuts()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With CLEAR_TOP and SINGLE_TOP, shortcut and link launches reach the running instance
        // here instead of creating a new one.
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Mark app as not active.
        (application as GalravoApp).appActive.h(null, false)
    }

    override fun onResume() {
        super.onResume()
        // Mark app as active and bump generation.
        (application as GalravoApp).apply {
            appActive.h(null, true)
            // Increases on every resume, so observers can tell one foreground session from the
            // previous one.
            appGeneration.h(null, appGeneration.value + 1)
        }
    }

    fun handleIntent(intent: Intent?) {
        // Other actions, such as MAIN, leave both states unchanged.
        when (intent?.action) {
            ACTION_OPEN_TAB -> {
                val tName = intent.getStringExtra("tab")
                // The name must match an AppTab name exactly. A missing or unknown name sets
                // tabState to null.
                val tab = AppTab.entries.find { entry -> entry.name == tName }
                tabState.value = tab
            }
            Intent.ACTION_VIEW -> {
                val uri = intent.dataString
                // A link that fails to parse with a RuntimeException clears the deep link instead
                // of crashing the activity.
                deepLinkState.value = try {
                    c_2.g0(uri)
                } catch (e: RuntimeException) {
                    null
                }
            }
        }
    }

    fun setupDynamicShortcuts() {
        // Any failure while building or publishing shortcuts is swallowed, so onCreate still
        // completes.
        runCatching {
            val shortcutList = listOf(
                Triple(
                    AppTab.HOME,
                    "Играть",
                    "Последняя сборка"
                ),
                Triple(
                    AppTab.FRIENDS,
                    "Друзья",
                    "Кто в игре"
                ),
                Triple(
                    AppTab.CATALOG,
                    "Каталог",
                    "Сборки для телефона"
                )
            ).map { (target, title, subtitle) ->
                ShortcutInfoCompat.Builder(this, "tab-" + target.name.lowercase(Locale.ROOT))
                    .setShortLabel(title)
                    .setLongLabel(subtitle)
                    .setIcon(IconCompat.createWithResource(this, 2131689472))
                    .setIntent(
                        Intent(this, MainActivity::class.java)
                            .setAction(ACTION_OPEN_TAB)
                            .putExtra("tab", target.name)
                            .addFlags(DEFAULT_FLAGS)
                    )
                    .build()
            }
            c_2.q0(this, shortcutList)
        }
    }

    companion object {
        const val ACTION_OPEN_TAB = "ru.galribex.android.OPEN_TAB"
        const val DEFAULT_FLAGS = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
}

// kotlinx.coroutines' StateFlowImpl.updateState under the name the shrunk code uses: with no
// expected value it sets the new one, as setValue does
private fun <T> MutableStateFlow<T>.h(expected: T?, value: T): Boolean =
    if (expected == null) {
        this.value = value
        true
    } else {
        compareAndSet(expected, value)
    }
