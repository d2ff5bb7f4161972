package app.node;

// ComposeUiNode.Companion's constructor (CONSTRUCTOR) and setters under names the shrunk code uses
// (SET_MEASURE_POLICY its measure policy, SET_LOCALS its resolved composition locals, SET_KEY_HASH
// its composite key hash, SET_MODIFIER its modifier), handing on to O0.h_2's.
public final class NodeSetters {
    public static final NodeFactory CONSTRUCTOR = O0.h_2.b;
    public static final NodeSetter SET_MEASURE_POLICY = O0.h_2.e;
    public static final NodeSetter SET_LOCALS = O0.h_2.d;
    public static final NodeSetter SET_KEY_HASH = O0.h_2.f;
    public static final NodeSetter SET_MODIFIER = O0.h_2.c;
}
