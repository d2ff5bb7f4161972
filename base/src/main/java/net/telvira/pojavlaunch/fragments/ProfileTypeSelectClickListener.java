/*
 * Sends clicks to one of nine static ProfileTypeSelectFragment handlers, chosen by the index given
 * at construction. The fragment owns all the behaviour, and this class only forwards the fragment
 * and the clicked view.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class ProfileTypeSelectClickListener implements View.OnClickListener {
    /**
     * Indexes 0 through 7 each have a dedicated handler, and every other value reaches
     * onClickCase8, so numbering must stay in step with the fragment's handlers.
     */
    public final int $caseIndex;
    public final ProfileTypeSelectFragment fragment;

    public ProfileTypeSelectClickListener(ProfileTypeSelectFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                ProfileTypeSelectFragment.onClickCase0(this.fragment, view);
                return;
            case 1:
                ProfileTypeSelectFragment.onClickCase1(this.fragment, view);
                return;
            case 2:
                ProfileTypeSelectFragment.onClickCase2(this.fragment, view);
                return;
            case 3:
                ProfileTypeSelectFragment.onClickCase3(this.fragment, view);
                return;
            case 4:
                ProfileTypeSelectFragment.onClickCase4(this.fragment, view);
                return;
            case 5:
                ProfileTypeSelectFragment.onClickCase5(this.fragment, view);
                return;
            case 6:
                ProfileTypeSelectFragment.onClickCase6(this.fragment, view);
                return;
            case 7:
                ProfileTypeSelectFragment.onClickCase7(this.fragment, view);
                return;
            // For example, an index of 8, 9 or -1 runs onClickCase8.
            default:
                ProfileTypeSelectFragment.onClickCase8(this.fragment, view);
                return;
        }
    }
}
