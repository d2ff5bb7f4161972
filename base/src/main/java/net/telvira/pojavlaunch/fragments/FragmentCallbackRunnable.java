/*
 * Bundles a target, one argument and a handler index into a Runnable, so the call can be handed on
 * and run later. The index picks one of seven static handlers, which belong to
 * FabriclikeInstallFragment, its two version-loading tasks, or ModVersionListFragment. Both stored
 * objects are cast to the types that handler expects.
 */
package net.telvira.pojavlaunch.fragments;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Future;

public final class FragmentCallbackRunnable implements Runnable {
    /**
     * Target and argument are typed as Object, so a pairing that does not match the index fails
     * only when run executes, with a ClassCastException.
     */
    public final Object target;
    public final int $caseIndex;
    public final Object argument;

    /**
     * Unlike the sibling listeners, this constructor takes the index first.
     */
    public FragmentCallbackRunnable(int i, Object target, Object argument) {
        this.$caseIndex = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.$caseIndex;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                FabriclikeInstallFragment.LoadGameVersionsTask.onLoaded((FabriclikeInstallFragment.LoadGameVersionsTask) target, (Future) argument);
                return;
            case 1:
                FabriclikeInstallFragment.LoadLoaderVersionsTask.onLoaded((FabriclikeInstallFragment.LoadLoaderVersionsTask) target, (Future) argument);
                return;
            case 2:
                FabriclikeInstallFragment.onException((FabriclikeInstallFragment) target, (Exception) argument);
                return;
            case 3:
                ModVersionListFragment.onException((ModVersionListFragment) target, (Exception) argument);
                return;
            case 4:
                // onResult receives the argument uncast, so any object passes through.
                ModVersionListFragment.onResult((ModVersionListFragment) target, argument);
                return;
            case 5:
                ModVersionListFragment.onIOException((ModVersionListFragment) target, (IOException) argument);
                return;
            // Index 6 and every unlisted value expect a File argument.
            default:
                ModVersionListFragment.onFileReady((ModVersionListFragment) target, (File) argument);
                return;
        }
    }
}
