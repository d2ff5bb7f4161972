/*
 * Routes the clicks of SelectAuthFragment's two buttons: index 0 goes to the Microsoft handler and
 * any other index goes to the local one.
 */
package net.telvira.pojavlaunch.fragments;

import android.view.View;

public final class SelectAuthClickListener implements View.OnClickListener {
    public final int $caseIndex;
    public final SelectAuthFragment fragment;

    public SelectAuthClickListener(SelectAuthFragment newInstance, int i) {
        this.$caseIndex = i;
        this.fragment = newInstance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                SelectAuthFragment.onMicrosoftAuthButtonClick(this.fragment, view);
                return;
            // Every nonzero index, not only 1, reaches the local-account handler.
            default:
                SelectAuthFragment.onLocalAuthButtonClick(this.fragment, view);
                return;
        }
    }
}
