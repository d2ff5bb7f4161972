package app.coroutine;

import app.ui4.Platform;
import app.ui4.ShareTarget;
import ru.galribex.android.install.InstallService;

import java.util.LinkedHashMap;

public final class DefaultProvider implements P2.NullaryFunction {
    public final int kind;

    public DefaultProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the default for its kind on every call; kinds outside 0 to 28, including negatives,
     * take the last branch.
     */
    @Override
    public final Object invoke() {
        // Reads whose value is unused only make sure the holder class is initialized.
        switch (kind) {
            case 0:  { float slop = DragGestures.slop; return Boolean.TRUE; }
            case 1:  { float slop = DragGestures.slop; return base.Unit.INSTANCE; }
            case 2:  return new defaults.DefaultConfig();
            case 3:  return new sizing.SizeSpec(0, 0);
            case 4:  return new spacing.SpacingSpec(0, 0);
            case 5:  { runtime.StaticLocal local = app.ui3.UiLocals.local; return null; }
            case 6:  { runtime.DynamicLocal local = themes.ThemeLocals.local; return null; }
            case 7:  return coroutines.Dispatchers.background;
            case 8:  { runtime.DynamicLocal local = app.download.DownloadLocals.local; return null; }
            case 9:  return app.download.DownloadDefaults.initial;
            // Kinds 10 and 17 have no usable default and throw, so reading them without a provided
            // value fails at once.
            case 10: throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 11: { runtime.StaticLocal local = screens.ScreenLocals.local; return screens.ScreenDefaults.value; }
            // Kinds 12, 13, 18, 19 and 21 wrap a fixed initial value in mutable state each time
            // they run.
            case 12: return runtime.Composables.mutableStateOf(ShareTarget.HOME);
            case 13: return runtime.Composables.mutableStateOf(null);
            case 14: return base.Unit.INSTANCE;
            // If fail returns normally, the explicit throw still keeps this branch from returning
            // a value.
            case 15: runtime.ApplierChecks.fail("Unexpected call to default provider"); throw new base.IllegalKindError(0);
            case 16: { runtime.StaticLocal local = app.badge.GuideScreensKt.cache; return Boolean.FALSE; }
            case 17: throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 18: return runtime.Composables.mutableStateOf("");
            case 19: return runtime.Composables.mutableStateOf(Boolean.FALSE);
            // Kinds 20 and 22 are identical: they cancel the pending install job only while the
            // state is InstallRunning and a job exists, and always return Unit.
            case 20: {
                installstate.InstallEvents events = InstallService.events;
                if (InstallService.state.getValue() instanceof installstate.InstallRunning) {
                    kotlinx.coroutines.Job pending = InstallService.pendingInstall;
                    if (pending != null) {
                        pending.cancel(null);
                    }
                }
                return base.Unit.INSTANCE;
            }
            case 21: return runtime.Composables.mutableStateOf(Platform.JAVA);
            case 22: {
                installstate.InstallEvents events = InstallService.events;
                if (InstallService.state.getValue() instanceof installstate.InstallRunning) {
                    kotlinx.coroutines.Job pending = InstallService.pendingInstall;
                    if (pending != null) {
                        pending.cancel(null);
                    }
                }
                return base.Unit.INSTANCE;
            }
            case 23: return 3;
            case 24: { Object value = app.ui4.UiDefaults.value; return base.Unit.INSTANCE; }
            case 25: return new design.ColorPalette(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 2097151);
            case 26: return new design.TypeStyle(255, 0.0f);
            case 27: return new saver.StateRegistry(new LinkedHashMap<>());
            case 28: { runtime.StaticLocal local = saver.SaverLocals.local; return null; }
            default: { runtime.StaticLocal local = textinput.InputLocals.local; return null; }
        }
    }
}
