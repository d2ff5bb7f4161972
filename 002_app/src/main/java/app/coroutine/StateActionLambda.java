package app.coroutine;

/**
 * Callbacks over three remembered states, chosen by kind. Kind 13 is a build sheet's "similar on
 * Modrinth" (its argument the sheet's Tier): the sheet closes (its tier state back to null), the
 * catalog list switches to the Modrinth search, and the search text becomes the build's title.
 */
public final class StateActionLambda implements P2.c_2 {
    public final d0.a0_2 sheetState;
    public final d0.a0_2 typeState;
    public final d0.a0_2 queryState;
    public final int kind;

    public StateActionLambda(d0.a0_2 sheetState, d0.a0_2 typeState, d0.a0_2 queryState, int kind) {
        this.sheetState = sheetState;
        this.typeState = typeState;
        this.queryState = queryState;
        this.kind = kind;
    }

    @Override
    public final Object h(Object tier) {
        sheetState.setValue(null);
        typeState.setValue(app.ui4.DeviceType.MODRINTH);
        queryState.setValue(((app.launcher2.Tier) tier).title);
        return B2.o_2.a;
    }
}
