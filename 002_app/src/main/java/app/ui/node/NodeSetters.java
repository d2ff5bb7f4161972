package app.ui.node;

// ComposeUiNode.Companion's constructor (nodeFactory) and setters under names the shrunk code uses
// (setStyle its measure policy, setLocals its resolved composition locals, setBlock its composite
// key hash, setModifier its modifier), handing on to O0.h_2's.
public final class NodeSetters {
    public static final NodeFactory nodeFactory = O0.h_2.b;
    public static final NodeSetter setStyle = O0.h_2.e;
    public static final NodeSetter setLocals = O0.h_2.d;
    public static final NodeSetter setBlock = O0.h_2.f;
    public static final NodeSetter setModifier = O0.h_2.c;
}
