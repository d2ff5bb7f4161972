package d1;

import androidx.compose.ui.text.font.FontWeight;

// FontWeight's companion under the name the shrunk code uses: the two weights it reads.
public final class s_2 {
    public static final FontWeight j = FontWeight.Companion.getMedium();
    public static final FontWeight k = FontWeight.Companion.getSemiBold();
}
