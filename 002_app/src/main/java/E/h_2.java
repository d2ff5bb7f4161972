package E;

// androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical under the name the shrunk code uses.
public interface h_2 extends androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical, c_2, e_2 {
}
