package app.ui4

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/** A dialog's copy button: puts [text] on the clipboard, then closes the dialog. */
@Composable
fun CopyButton(clipboard: ClipboardManager, text: String, onDone: () -> Unit) {
    TextButton(onClick = {
        clipboard.setText(AnnotatedString(text))
        onDone()
    }) { Text("Копировать") }
}

/** A dialog's close button. */
@Composable
fun CloseButton(onClose: () -> Unit) {
    TextButton(onClick = onClose) { Text("Закрыть") }
}
