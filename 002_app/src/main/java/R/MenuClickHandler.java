/*
 * Click listener for the text action menu. Kind 0 calls the custom item's d with the builder's
 * close channel. Every other kind fires a TextClassification's intent through an immutable-style
 * PendingIntent built for the given context. Each click returns true. Checked exceptions from the
 * pre-34 send escape through sneakyThrow and are not wrapped.
 */
package R;

import P0.e0_2;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class MenuClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Object context;
    public final Object payload;

    public MenuClickHandler(int kind, Object context, Object payload) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            switch (kind) {
                case 0: {
                    P.d_2 action = (P.d_2) context;
                    TextActionMenuBuilder menuPopulator = (TextActionMenuBuilder) payload;
                    action.d.h(menuPopulator.closeSignal);
                    return true;
                }
                default: {
                    Context ctx = (Context) context;
                    TextClassification classification = (TextClassification) payload;
                    String text = classification.getText();
                    // The request code is the text's hashCode, or 0 for null text, so
                    // classifications with different text usually get separate PendingIntents.
                    PendingIntent pendingIntent = PendingIntent.getActivity(ctx, text != null ? text.hashCode() : 0, classification.getIntent(), 201326592);
                    // From API 34 the intent is sent with options derived from makeBasic through
                    // e0_2.f, and a cancelled intent is only logged. On older versions the
                    // CanceledException propagates.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            pendingIntent.send(e0_2.f(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                        }
                    } else {
                        pendingIntent.send();
                    }
                    return true;
                }
            }
        } catch (Throwable th) {
            // onMenuItemClick cannot declare checked exceptions, so any throwable is rethrown
            // unchanged instead of being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
