package app.ui4;

import android.content.Context;
import ru.galribex.android.GalravoApp;

/**
 * The wallet's top-up button: with the amount and the payment method picked, marks the wallet busy,
 * clears the last message and starts the top-up, which opens the service's payment page.
 */
public final class BillingDialogAction implements P2.e_2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final d0.a0_2 busy;
    public final d0.a0_2 message;
    public final Context context;
    public final GalravoApp app;
    public final d0.a0_2 pendingPayment;

    public BillingDialogAction(kotlinx.coroutines.CoroutineScope scope, d0.a0_2 busy, d0.a0_2 message, Context context, GalravoApp app, d0.a0_2 pendingPayment) {
        this.scope = scope;
        this.busy = busy;
        this.message = message;
        this.context = context;
        this.app = app;
        this.pendingPayment = pendingPayment;
    }

    @Override
    public final Object g(Object amount, Object method) {
        this.busy.setValue(Boolean.TRUE);
        this.message.setValue(null);
        a3.B_2.q(this.scope, null, new TopUpCoroutine(this.context, this.app, ((Number) amount).intValue(), (String) method, this.busy, this.pendingPayment, this.message, null), 3);
        return B2.o_2.a;
    }
}
