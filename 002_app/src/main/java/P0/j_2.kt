package P0

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

// androidx.compose.ui.platform.AndroidClipboardManager under the name the shrunk code uses: a() is
// setText, handed the clipboard manager the library provides.
object j_2 {
    @JvmStatic fun a(clipboard: ClipboardManager, text: Z0.g_2) = clipboard.setText(AnnotatedString(text.f))
}
