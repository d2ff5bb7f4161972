package E;

// androidx.compose.foundation.layout.Arrangement.Vertical under the name the shrunk code uses.
public interface e_2 extends androidx.compose.foundation.layout.Arrangement.Vertical {
}
