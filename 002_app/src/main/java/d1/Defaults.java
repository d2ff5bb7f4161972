package d1;

import androidx.compose.ui.text.font.FontWeight;

// FontWeight's companion (d1.s_2) under the readable name the shrunk code uses: the titles' weight.
public final class Defaults {
    public static final FontWeight titleWeight = s_2.j;
}
