package O0;

// The app's own holder of the catalog screen's ten callbacks, under the name the shrunk code uses.
// The fields follow the constructor order of the catalog call in ServerScreens: b install an entry,
// c uninstall it, d go to the home tab, e retry the licences, f go to the catalog tab, g search
// (device type, query text, flag), h does nothing, i update an entry, j share it, k go to the
// friends tab. It is also the ActionOwner that DispatchAction hands a build to: of its kinds only 7
// is started (the fit card's "Подобрать настройки автоматически"), which reaches fallbackAction, the
// build's recommended settings applied.
public final class e0_2 extends app.actions.ActionOwner {
    public final P2.c_2 b;
    public final P2.c_2 c;
    public final P2.a_2 d;
    public final P2.a_2 e;
    public final P2.a_2 f;
    public final P2.f_2 g;
    public final P2.a_2 h;
    public final P2.c_2 i;
    public final P2.c_2 j;
    public final P2.a_2 k;

    public e0_2(P2.c_2 b, P2.c_2 c, P2.a_2 d, P2.a_2 e, P2.a_2 f, P2.f_2 g, P2.a_2 h, P2.c_2 i, P2.c_2 j, P2.a_2 k, P2.c_2 fit) {
        super(null, null, null, fit);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
