/*
 * Sends clicks to one of seven static ProfileEditorFragment handlers, chosen by the index fixed at
 * construction. One listener class thus serves every clickable view of that editor. The listener
 * keeps no state beyond the fragment and the index.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class ProfileEditorClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 map one-to-one onto onClickCase0 through onClickCase5, and the fragment's own
     * handler decides what each click does.
     */
    public final int $caseIndex;
    public final ProfileEditorFragment fragment;

    public ProfileEditorClickListener(ProfileEditorFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                ProfileEditorFragment.onClickCase0(this.fragment, view);
                return;
            case 1:
                ProfileEditorFragment.onClickCase1(this.fragment, view);
                return;
            case 2:
                ProfileEditorFragment.onClickCase2(this.fragment, view);
                return;
            case 3:
                ProfileEditorFragment.onClickCase3(this.fragment, view);
                return;
            case 4:
                ProfileEditorFragment.onClickCase4(this.fragment, view);
                return;
            case 5:
                ProfileEditorFragment.onClickCase5(this.fragment, view);
                return;
            // Index 6 and every out-of-range value, negative ones included, end up in
            // onClickCase6.
            default:
                ProfileEditorFragment.onClickCase6(this.fragment, view);
                return;
        }
    }
}
