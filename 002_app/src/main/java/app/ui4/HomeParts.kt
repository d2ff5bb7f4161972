package app.ui4

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.home.HomeActions
import app.launcher2.DownloadState

// ServerScreens' pieces that its Kotlin calls by names the object does not declare.

/** The home screen: the home list (ServerScreens.Content) with these actions. */
@Composable
fun Content(state: HomeState, actions: HomeActions) =
    ServerScreens.Content(state, actions, d0.AliasComposer.of(currentComposer), 0)

/** A download's size as the progress card shows it: ServerScreens.formatSize. */
fun formatBytes(bytes: Long): String = ServerScreens.formatSize(bytes)

/** A text shown over the screen (the device report) until it is closed. */
@Composable
fun titledScreen(text: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextActionHandler("Закрыть", P2.a_2 { onDismiss(); B2.o_2.a }, 0, 2).g(d0.AliasComposer.of(currentComposer), 0) },
        text = { TextComposable(text, 0).invoke(d0.AliasComposer.of(currentComposer), 0) },
    )
}

// A download's fields under the names the progress card reads them by.

/** The install's stage text, the card's title. */
val DownloadState.title: String get() = stage

/** The file being fetched. */
val DownloadState.currentFile: String get() = detail

/** Bytes done so far. */
val DownloadState.downloadedBytes: Long get() = done

/** Bytes in all. */
val DownloadState.totalBytes: Long get() = total

/** Seconds left, -1 when unknown. */
val DownloadState.etaSeconds: Long get() = etaSec
