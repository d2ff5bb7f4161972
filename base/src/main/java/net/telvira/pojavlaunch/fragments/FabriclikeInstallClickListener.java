/*
 * Sends clicks to one of two static handlers on a FabriclikeInstallFragment, chosen by the index
 * given at construction.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class FabriclikeInstallClickListener implements View.OnClickListener {
    public final int $caseIndex;
    public final FabriclikeInstallFragment fragment;

    public FabriclikeInstallClickListener(FabriclikeInstallFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                FabriclikeInstallFragment.onClickCase0(this.fragment, view);
                return;
            // Only 0 reaches onClickCase0, and every other value, not just 1, reaches
            // onClickCase1.
            default:
                FabriclikeInstallFragment.onClickCase1(this.fragment, view);
                return;
        }
    }
}
