/*
 * Coroutine driven by darkTheme. g builds a fresh instance through m and runs q on it, and q picks
 * one of two D_2 values and passes it, with the activity, to c.o_2.a before returning the unit
 * value.
 */
package app.device;

import B2.o_2;

import I2.j_2;

import kotlinx.coroutines.CoroutineScope;

import c.C_2;
import c.D_2;

import kotlin.coroutines.Continuation;

import ru.galribex.android.MainActivity;

// Applies system bar styling that matches the current theme.
public final class InstallPromptCoroutine extends j_2 implements P2.e_2 {

    public final boolean darkTheme;
    public final MainActivity activity;

    public InstallPromptCoroutine(final boolean darkTheme, final MainActivity activity, final Continuation continuation) {
        super(2, continuation);
        this.darkTheme = darkTheme;
        this.activity = activity;
    }

    @Override
    public final Object g(final Object arg1, final Object arg2) {
        return ((InstallPromptCoroutine) m((Continuation) arg2, (CoroutineScope) arg1)).q(o_2.a);
    }

    @Override
    public final Continuation m(final Continuation continuation, final Object arg1) {
        // Copies both fields into a new instance bound to the given continuation.
        return new InstallPromptCoroutine(this.darkTheme, this.activity, continuation);
    }

    @Override
    public final Object q(final Object result) {
        z1.c_2.B0(result);
        // The same barStyle object fills both style arguments.
        final D_2 barStyle = this.darkTheme ? new D_2(0, 0, 2, C_2.h) : new D_2(0, 0, 1, C_2.i);
        c.o_2.a(this.activity, barStyle, barStyle);
        return o_2.a;
    }
}
