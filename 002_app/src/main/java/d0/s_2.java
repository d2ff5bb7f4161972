package d0;

// androidx.compose.runtime.Composer (ComposerImpl) under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class s_2 extends runtime.Composer {
    public boolean S;
    public long T;
    // ComposerImpl's own slot writer, provider map, provider cache and provider updates, read only by its merged code
    public e0.b_2 M;
    public D0_2 G;
    public int[] o;
    public t.t_2 v;

    public abstract Object N();

    public abstract boolean Q(int flags, boolean parametersChanged);

    public abstract void T();

    public abstract void V();

    public abstract void Y(int key);

    public abstract s_2 Z(int key);

    public abstract void b0();

    public abstract boolean c(float value);

    public abstract boolean d(int value);

    public abstract boolean e(long value);

    public abstract boolean f(Object value);

    public abstract boolean g(boolean value);

    public abstract boolean h(Object value);

    public abstract void i0(Object value);

    public abstract Object j(androidx.compose.runtime.CompositionLocal local);

    public abstract Object j(S0 local);

    public abstract void k(Object factory);

    public abstract LocalMapAdapter l();

    public abstract void l0();

    public abstract void p(boolean isNode);

    public abstract void q();

    public abstract s0_2 t();

    public abstract boolean z();
}
