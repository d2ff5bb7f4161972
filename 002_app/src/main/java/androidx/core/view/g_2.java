// the LifecycleEventObserver lambdas the optimiser merged under the name the shrunk code uses; kind 1 is
// androidx.savedstate.internal.SavedStateRegistryImpl's attach observer: saving state is allowed from
// ON_START until ON_STOP
package androidx.core.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.savedstate.SavedStateRestarter;

public final class g_2 implements LifecycleEventObserver {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 1: {
                SavedStateRestarter restarter = (SavedStateRestarter) this.target;
                if (event == Lifecycle.Event.ON_START) {
                    restarter.allowingSavingState = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    restarter.allowingSavingState = false;
                }
                return;
            }
            default:
                // the other kinds are observers no file here makes yet
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
