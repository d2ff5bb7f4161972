/*
 * Guards a single attach of saved-state handling to its owner. attach requires the owner's
 * lifecycle still to be INITIALIZED and no earlier attach, then runs the given action and adds a
 * lifecycle observer bound to this object. The other fields start empty, null or false, except
 * allowingSavingState, which starts true.
 */
package app.savedstate;

import app.coroutine.ActionRunner;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import text.ObserverList;

import androidx.savedstate.SavedStateRegistryOwner;

import java.util.LinkedHashMap;

public final class SavedStateRestarter {
    public final SavedStateRegistryOwner owner;
    public final ActionRunner actionRunner;
    public final ObserverList observers;
    public final LinkedHashMap providers;
    public boolean attached;
    public boolean allowingSavingState;
    public Bundle restoredState;
    public boolean restored;

    public SavedStateRestarter(SavedStateRegistryOwner owner, ActionRunner actionRunner) {
        this.owner = owner;
        this.actionRunner = actionRunner;
        this.observers = new ObserverList(3);
        this.providers = new LinkedHashMap<>();
        this.allowingSavingState = true;
    }

    public final void attach() {
        LifecycleOwner lifecycleOwner = this.owner;
        // The lifecycle is cast to LifecycleRegistry, so an owner with another Lifecycle type
        // fails here with ClassCastException.
        if (((LifecycleRegistry) lifecycleOwner.getLifecycle()).getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        this.actionRunner.run();
        lifecycleOwner.getLifecycle().addObserver(new androidx.core.view.g_2(this, 1));
        // Set only after the action and the observer step finish, so a throw from either leaves
        // attached false and attach callable again.
        this.attached = true;
    }
}
