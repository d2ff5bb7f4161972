/*
 * Sends clicks on MainMenuFragment's views to one of nine static handlers of that fragment. The
 * handler is chosen by an index fixed at construction, so one listener class serves many buttons.
 * Each instance holds only the fragment and the index; onClick forwards the clicked view and
 * returns.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Indexes 0 to 7 pick their own handler, and any other value, negative ones included, falls
     * through to onClickCase8.
     */
    public final int $caseIndex;
    public final MainMenuFragment fragment;

    public MainMenuClickListener(MainMenuFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                MainMenuFragment.onClickCase0(this.fragment, view);
                return;
            case 1:
                MainMenuFragment.onClickCase1(this.fragment, view);
                return;
            case 2:
                MainMenuFragment.onClickCase2(this.fragment, view);
                return;
            case 3:
                MainMenuFragment.onClickCase3(this.fragment, view);
                return;
            case 4:
                MainMenuFragment.onClickCase4(this.fragment, view);
                return;
            case 5:
                MainMenuFragment.onClickCase5(this.fragment, view);
                return;
            case 6:
                MainMenuFragment.onClickCase6(this.fragment, view);
                return;
            case 7:
                MainMenuFragment.onClickCase7(this.fragment, view);
                return;
            default:
                MainMenuFragment.onClickCase8(this.fragment, view);
                return;
        }
    }
}
