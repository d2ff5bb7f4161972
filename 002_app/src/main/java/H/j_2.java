package H;

import kotlin.jvm.functions.Function1;

/**
 * A click action the shrunk code shares between several screens under one name, picked by kind.
 * Kind 20: a quest's "Забрать" button passes its quest to the claim callback; 24: the settings'
 * sign-out once confirmed; 25: a Plus term's button passes its term to the wallet's term callback.
 */
public final class j_2 implements P2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public j_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 20:
            case 25:
                ((Function1) this.first).invoke(this.second);
                break;
            case 24: {
                // The settings' "Точно выйти? Нажми ещё раз" (first the screen's scope, second the
                // app): signed out as a refused token signs out, the stored token and user wiped.
                app.ui2.ApiClient accounts = ((ru.galribex.android.GalravoApp) this.second).accounts();
                a3.B_2.q((kotlinx.coroutines.CoroutineScope) this.first, null, (kotlin.jvm.functions.Function2) (scope, continuation) -> {
                    accounts.getStorage().writeEncrypted("galravo-token", null);
                    accounts.getStorage().writeEncrypted("galravo-user", null);
                    accounts.userState.setValue(null);
                    return B2.o_2.a;
                }, 3);
                break;
            }
        }
        return B2.o_2.a;
    }
}
