/*
 * Forwards a click to one of two CropperUtils handlers, picked by mode, passing the cropper view,
 * the toggle button and the clicked view.
 */
package net.telvira.pojavlaunch.utils;

import android.view.View;
import android.widget.ToggleButton;

import net.telvira.pojavlaunch.imgcropper.CropperView;

public final class ToggleClickListener implements View.OnClickListener {

    public final int mode;
    public final CropperView cropperView;
    public final ToggleButton toggleButton;

    public ToggleClickListener(CropperView cropperView, ToggleButton toggleButton, int mode) {
        this.mode = mode;
        this.cropperView = cropperView;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
        case 0: CropperUtils.onToggleClick(cropperView, toggleButton, view); break;
        // Any mode other than 0 takes the alternate handler, so unknown values never throw.
        default: CropperUtils.onAlternateToggleClick(cropperView, toggleButton, view);
        }
    }
}
