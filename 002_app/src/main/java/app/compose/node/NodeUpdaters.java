package app.compose.node;

// ComposeUiNode.Companion's constructor (constructor) and setters under names the shrunk code uses
// (modifierSetter its measure policy, densitySetter its resolved composition locals, keySetter its
// composite key hash, policySetter its modifier), handing on to O0.h_2's.
public final class NodeUpdaters {
    public static final NodeFactory constructor = O0.h_2.b;
    public static final NodeSetter modifierSetter = O0.h_2.e;
    public static final NodeSetter densitySetter = O0.h_2.d;
    public static final NodeSetter keySetter = O0.h_2.f;
    public static final NodeSetter policySetter = O0.h_2.c;
}
