package M0;

// androidx.compose.ui.layout.ContentScale under the name the shrunk code uses.
public interface T_2 extends androidx.compose.ui.layout.ContentScale {
}
