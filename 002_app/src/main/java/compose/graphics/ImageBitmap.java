package compose.graphics;

// androidx.compose.ui.graphics.ImageBitmap under another name the shrunk code uses; w0.f_2 is one.
public interface ImageBitmap extends androidx.compose.ui.graphics.ImageBitmap {
}
