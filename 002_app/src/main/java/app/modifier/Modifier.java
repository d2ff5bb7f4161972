package app.modifier;

// androidx.compose.ui.Modifier under one of the names the shrunk code uses; every modifier the
// library-name layer hands out is a p0.p_2, which is each of these names.
public interface Modifier extends compose.ui.Modifier {
}
