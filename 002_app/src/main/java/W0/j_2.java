package W0;

// androidx.compose.ui.semantics.SemanticsPropertyReceiver under the name the shrunk code uses, and
// its readable name; the semantics lambdas get the library's receiver under this type (WrappedSemantics).
public interface j_2 extends androidx.compose.ui.semantics.SemanticsPropertyReceiver, semantics.SemanticsReceiver {
}
