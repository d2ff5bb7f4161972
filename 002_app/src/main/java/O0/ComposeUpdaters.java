package O0;

// ComposeUiNode.Companion's constructor and setters under the readable names the shrunk code uses.
public final class ComposeUpdaters {
    public static final NodeFactory nodeFactory = h_2.b;
    public static final UpdateKey modifierKey = h_2.c;
    public static final UpdateKey recomposeScopeKey = h_2.d;
    public static final UpdateKey measurePolicyKey = h_2.e;
    public static final UpdateKey hashKey = h_2.f;
}
