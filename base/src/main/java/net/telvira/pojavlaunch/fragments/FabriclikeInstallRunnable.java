/*
 * Wraps one of two FabriclikeInstallFragment tasks as a Runnable so that either can be posted or
 * run without a dedicated class.
 */
package net.telvira.pojavlaunch.fragments;

public final class FabriclikeInstallRunnable implements Runnable {
    public final int $caseIndex;
    public final FabriclikeInstallFragment fragment;

    public FabriclikeInstallRunnable(FabriclikeInstallFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void run() {
        switch (this.$caseIndex) {
            case 0:
                FabriclikeInstallFragment.runCase0(this.fragment);
                return;
            // Any index other than 0 runs runCase1.
            default:
                FabriclikeInstallFragment.runCase1(this.fragment);
                return;
        }
    }
}
