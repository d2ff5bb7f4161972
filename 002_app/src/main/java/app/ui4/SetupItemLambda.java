/*
 * Supplies the content of one lazy-list item: invoke receives the item scope, the composer and the
 * changed mask, and draws a full-width card whose body is a DonateScreenContent built from the
 * captured fields. The constructor that ran fixes kind, and kind decides how the shared fields are
 * cast and which DonateScreenContent constructor receives them. Each kind hands its content to
 * ComposableLambdas.remember under its own fixed key.
 */
package app.ui4;

import android.content.Context;
import base.Unit;
import app.main.ComposeComponents;
import kotlinx.coroutines.CoroutineScope;
import P2.BinaryFunction;
import P2.TernaryFunction;
import P2.UnaryFunction;
import app.launcher2.HostConfig;
import jvm.Intrinsics;
import lambdas.ComposableLambdas;
import modifier.EmptyModifier;
import runtime.Composer;
import runtime.MutableState2;
import androidx.compose.foundation.lazy.LazyItemScope;
import app.theme.PatinaColors;

public final class SetupItemLambda implements TernaryFunction {
    // Selects which card content this lambda renders.
    public final int kind;
    /**
     * Kind 0 holds a CoroutineScope; kind 1 holds a HostConfig; kind 2 holds a WalletState.
     */
    public final Object owner;
    public final PatinaColors colors;
    public final boolean busy;
    /**
     * Kind 0 holds a Context; kind 1 holds the content BinaryFunction; kind 2 holds a HostConfig.
     */
    public final Object dependency;
    /**
     * Kinds 0 and 1 hold a MutableState2 here and kind 2 holds a UnaryFunction; trailing is split
     * the same way.
     */
    public final Object leading;
    public final Object trailing;

    public SetupItemLambda(HostConfig owner, PatinaColors colors, boolean busy, BinaryFunction dependency, MutableState2 leading, MutableState2 trailing) {
        kind = 1;
        this.owner = owner;
        this.colors = colors;
        this.busy = busy;
        this.dependency = dependency;
        this.leading = leading;
        this.trailing = trailing;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (kind) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) this.owner;
                    Context context = (Context) this.dependency;
                    d0.a0_2 leading = (d0.a0_2) this.leading;
                    d0.a0_2 trailing = (d0.a0_2) this.trailing;
                    LazyItemScope itemScope = (LazyItemScope) first;
                    Composer composer = (Composer) second;
                    int changed = (Integer) third;
                    // A null item scope is rejected here, before anything is drawn.
                    Intrinsics.checkNotNullParameter("$this$item", itemScope);
                    // The composer weighs bit 0 and whether bits 0 and 4 together equal 16; when
                    // it declines, skipToGroupEnd keeps the earlier card.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // A new DonateScreenContent is built on each pass that runs and is handed
                        // to ComposableLambdas.remember under this kind's key.
                        ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(EmptyModifier.INSTANCE, 1.0F), null, null, 0.0F,
                                ComposableLambdas.remember(-623114389, new DonateScreenContent(colors, busy, scope, context, leading, trailing), composer), composer, 24582, 14);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    HostConfig config = (HostConfig) this.owner;
                    P2.e_2 content = (P2.e_2) this.dependency;
                    d0.a0_2 leading = (d0.a0_2) this.leading;
                    d0.a0_2 trailing = (d0.a0_2) this.trailing;
                    LazyItemScope itemScope = (LazyItemScope) first;
                    Composer composer = (Composer) second;
                    int changed = (Integer) third;
                    Intrinsics.checkNotNullParameter("$this$item", itemScope);
                    // Same flow as kind 0, but with the config-based content and its own key.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(EmptyModifier.INSTANCE, 1.0F), null, null, 0.0F,
                                ComposableLambdas.remember(-1217096597, new DonateScreenContent(config, colors, busy, content, leading, trailing), composer), composer, 24582, 14);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    WalletState wallet = (WalletState) this.owner;
                    HostConfig config = (HostConfig) this.dependency;
                    P2.c_2 leading = (P2.c_2) this.leading;
                    P2.c_2 trailing = (P2.c_2) this.trailing;
                    LazyItemScope itemScope = (LazyItemScope) first;
                    Composer composer = (Composer) second;
                    int changed = (Integer) third;
                    Intrinsics.checkNotNullParameter("$this$item", itemScope);
                    // Same flow again, with the wallet-based content and a third key.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(EmptyModifier.INSTANCE, 1.0F), null, null, 0.0F,
                                ComposableLambdas.remember(-933111059, new DonateScreenContent(wallet, config, leading, colors, busy, trailing), composer), composer, 24582, 14);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds kind 2 around a WalletState; the argument order differs from the field order, so
     * callers must check positions.
     */
    public SetupItemLambda(WalletState owner, HostConfig dependency, UnaryFunction leading, PatinaColors colors, boolean busy, UnaryFunction trailing) {
        kind = 2;
        this.owner = owner;
        this.dependency = dependency;
        this.leading = leading;
        this.colors = colors;
        this.busy = busy;
        this.trailing = trailing;
    }

    public SetupItemLambda(PatinaColors colors, boolean busy, CoroutineScope owner, Context dependency, MutableState2 leading, MutableState2 trailing) {
        kind = 0;
        this.colors = colors;
        this.busy = busy;
        this.owner = owner;
        this.dependency = dependency;
        this.leading = leading;
        this.trailing = trailing;
    }
}
