package node;

// ComposeUiNode.Companion's constructor (constructor) and setters under names the shrunk code uses
// (setMeasurePolicy its measure policy, setLocalMap its resolved composition locals,
// setCompositeKeyHash its composite key hash, setModifier its modifier), handing on to O0.h_2's.
public final class UiNodeCompanion {
    public static final NodeFactory constructor = O0.h_2.b;
    public static final NodeSetter setMeasurePolicy = O0.h_2.e;
    public static final NodeSetter setLocalMap = O0.h_2.d;
    public static final KeyHashSetter setCompositeKeyHash = O0.h_2.f;
    public static final NodeSetter setModifier = O0.h_2.c;
}
