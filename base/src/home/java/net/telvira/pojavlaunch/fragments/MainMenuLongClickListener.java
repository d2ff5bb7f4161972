/*
 * Forwards long clicks to one of two static MainMenuFragment handlers, chosen by the index given
 * at construction.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class MainMenuLongClickListener implements View.OnLongClickListener {
    public final int $caseIndex;
    public final MainMenuFragment fragment;

    public MainMenuLongClickListener(MainMenuFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                return MainMenuFragment.onLongClickCase0(this.fragment, view);
            // Every index except 0 lands here, and the handler's boolean is returned as whether
            // the long click was consumed.
            default:
                return MainMenuFragment.onLongClickCase1(this.fragment, view);
        }
    }
}
