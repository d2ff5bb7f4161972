// the small library classes the optimiser merged under the name the shrunk code uses; kind 3 is
// androidx.savedstate.internal.SynchronizedObject, SavedStateRegistryImpl's lock, which it holds
package text;

import androidx.savedstate.internal.SynchronizedObject;

public final class ObserverList {
    public final SynchronizedObject lock;

    public ObserverList(int kind) {
        this.lock = new SynchronizedObject();
    }
}
