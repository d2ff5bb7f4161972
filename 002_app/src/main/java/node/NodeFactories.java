package node;

// ComposeUiNode.Companion's constructor (Constructor) and setters under names the shrunk code uses
// (SetMeasurePolicy its measure policy, SetDensity its resolved composition locals,
// SetCompositeKeyHash its composite key hash, SetModifier its modifier), handing on to O0.h_2's.
public final class NodeFactories {
    public static final NodeFactory Constructor = O0.h_2.b;
    public static final NodeSetter SetMeasurePolicy = O0.h_2.e;
    public static final NodeSetter SetDensity = O0.h_2.d;
    public static final NodeSetter SetCompositeKeyHash = O0.h_2.f;
    public static final NodeSetter SetModifier = O0.h_2.c;
}
