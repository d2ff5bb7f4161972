/*
 * Sends clicks to one of two static ModpackCreateFragment handlers, chosen by the index given at
 * construction.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class ModpackCreateClickListener implements View.OnClickListener {
    public final int $caseIndex;
    public final ModpackCreateFragment fragment;

    public ModpackCreateClickListener(ModpackCreateFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                ModpackCreateFragment.onClickCase0(this.fragment, view);
                return;
            // Every index except 0, not only 1, calls onClickCase1.
            default:
                ModpackCreateFragment.onClickCase1(this.fragment, view);
                return;
        }
    }
}
