package semantics;

// androidx.compose.ui.semantics.SemanticsPropertyReceiver under a readable name the shrunk code uses;
// W0.j_2 extends it, so the semantics lambdas get the library's receiver under this type.
public interface SemanticsReceiver extends androidx.compose.ui.semantics.SemanticsPropertyReceiver {
}
