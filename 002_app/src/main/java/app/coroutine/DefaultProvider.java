/*
 * Returns a default value chosen by the kind fixed at construction, so one switch serves many
 * callers that each create an instance with their own kind number.
 */
package app.coroutine;

import app.ui4.ShareTarget;

public final class DefaultProvider implements P2.NullaryFunction {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds not listed here, and kinds 5, 6, 8 and 28, yield null; for example, new
        // DefaultProvider(23).invoke() returns the boxed integer 3.
        switch (kind) {
            case 0:  return Boolean.TRUE;
            case 1:  return base.Unit.INSTANCE;
            case 5:  return null;
            case 6:  return null;
            case 7:  return coroutines.Dispatchers.background;
            case 8:  return null;
            // Kinds 10 and 17 never return a value: invoking them signals that the named
            // composition local was read without being provided.
            case 10: throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            // Kinds 12, 13, 18 and 19 wrap a fixed initial value in mutable state each time
            // they run.
            case 12: return runtime.Composables.mutableStateOf(ShareTarget.HOME);
            case 13: return runtime.Composables.mutableStateOf(null);
            case 14: return base.Unit.INSTANCE;
            // The fail call comes first, and the throw after it ensures this branch cannot fall
            // through even if that call returns.
            case 15: runtime.ApplierChecks.fail("Unexpected call to default provider"); throw new base.IllegalKindError(0);
            case 16: return Boolean.FALSE;
            case 17: throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 18: return runtime.Composables.mutableStateOf("");
            case 19: return runtime.Composables.mutableStateOf(Boolean.FALSE);
            case 23: return 3;
            case 25: return new design.ColorPalette(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 2097151);
            case 26: return new design.TypeStyle(255, 0.0f);
            case 28: return null;
            default: return null;
        }
    }
}
