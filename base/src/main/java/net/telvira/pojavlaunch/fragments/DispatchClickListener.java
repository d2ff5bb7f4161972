package net.telvira.pojavlaunch.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.telvira.pojavlaunch.imgcropper.CropperView;
import net.telvira.pojavlaunch.utils.CropperUtils;

/**
 * Owner is typed only as OnCreateContextMenuListener and cast per case, as are both arguments.
 * Case 0 needs a SearchModFragment, a TextView and a DialogInterface. Every other index needs
 * an AlertDialog, a CropperListener and a CropperView, in that order.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int $caseIndex;
    public final View.OnCreateContextMenuListener owner;
    public final Object firstArgument;
    public final Object secondArgument;

    public DispatchClickListener(View.OnCreateContextMenuListener owner, Object firstArgument, Object secondArgument, int i) {
        this.$caseIndex = i;
        this.owner = owner;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$caseIndex) {
            case 0:
                SearchModFragment.onDialogButtonClick((SearchModFragment) this.owner, (TextView) this.firstArgument, (DialogInterface) this.secondArgument, view);
                return;
            default:
                CropperUtils.onDialogButtonClick((AlertDialog) this.owner, (CropperUtils.CropperListener) this.firstArgument, (CropperView) this.secondArgument, view);
                return;
        }
    }
}
