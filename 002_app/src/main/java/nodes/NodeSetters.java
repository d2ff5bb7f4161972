package nodes;

// ComposeUiNode.Companion's constructor (CONSTRUCTOR) and setters under names the shrunk code uses
// (SET_POLICY its measure policy, SET_LOCALS its resolved composition locals, SET_KEY its composite
// key hash, SET_MODIFIER its modifier), handing on to O0.h_2's.
public final class NodeSetters {
    public static final NodeConstructor CONSTRUCTOR = O0.h_2.b;
    public static final KeySetter SET_POLICY = O0.h_2.e;
    public static final KeySetter SET_LOCALS = O0.h_2.d;
    public static final KeySetter SET_KEY = O0.h_2.f;
    public static final KeySetter SET_MODIFIER = O0.h_2.c;
}
