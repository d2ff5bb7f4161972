package E;

// androidx.compose.foundation.layout.Arrangement.Horizontal under the name the shrunk code uses.
public interface c_2 extends androidx.compose.foundation.layout.Arrangement.Horizontal {
}
