/*
 * Lets a fragment pick an image with the system content picker and cut a region of it in a dialog.
 * registerCropper ties a GetContent launcher to onUriPicked, which builds a CropperView over a
 * region decoder for the picked picture, wires the two lock toggles and the OK button, and shows
 * the dialog. OK disables itself and starts the view's crop. The crop's callback then dismisses
 * the dialog and hands the bitmap to the listener. A picture that cannot be opened goes to
 * onFailed instead, and no dialog appears.
 */
package net.telvira.pojavlaunch.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.fragments.DispatchClickListener;
import net.telvira.pojavlaunch.imgcropper.CropperView;
import net.telvira.pojavlaunch.imgcropper.RegionDecoderCropBehaviour;

/** Picks a picture and lets the player cut a square out of it in a dialog. */
public class CropperUtils {
    public interface CropperListener {
        void onCropped(Bitmap contentBitmap);

        void onFailed(Exception exception);
    }

    /** A picker for the fragment: launch it with "image/*", the cut reaches the listener. */
    public static ActivityResultLauncher<String> registerCropper(Fragment fragment, CropperListener cropperListener) {
        return fragment.registerForActivityResult(new ActivityResultContracts.GetContent(),
                uri -> onUriPicked(fragment, cropperListener, uri));
    }

    public static void onUriPicked(Fragment fragment, CropperListener cropperListener, Uri uri) {
        // A picker closed without a choice delivers a null URI, so nothing is shown and the
        // listener hears nothing.
        if (uri == null) return;
        Context context = fragment.requireContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_cropper, null);
        CropperView cropperView = layout.findViewById(R.id.crop_dialog_view);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            cropperView.setCropBehaviour(new RegionDecoderCropBehaviour(BitmapRegionDecoder.newInstance(in, false)));
        } catch (IOException | RuntimeException e) {
            cropperListener.onFailed(e);
            return;
        }
        ToggleButton horizontalLock = layout.findViewById(R.id.crop_dialog_lock_horizontal);
        ToggleButton verticalLock = layout.findViewById(R.id.crop_dialog_lock_vertical);
        horizontalLock.setOnClickListener(new ToggleClickListener(cropperView, horizontalLock, 0));
        verticalLock.setOnClickListener(new ToggleClickListener(cropperView, verticalLock, 1));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).show();
        // The button's listener is replaced only after show(), because the buttons exist only
        // then. A listener given to the builder would dismiss the dialog at once, while this one
        // keeps it open until the crop completes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DispatchClickListener(dialog, cropperListener, cropperView, 1));
        // Posted so the transforms are reset only after the view has been laid out and has a size.
        cropperView.post(() -> onCropperDialogReady(dialog, cropperView));
    }

    /** Once the dialog is laid out, the frame and the picture take their places. */
    public static void onCropperDialogReady(AlertDialog dialog, CropperView cropperView) {
        cropperView.resetTransforms();
    }

    public static void onDialogButtonClick(AlertDialog dialog, CropperListener cropperListener, CropperView cropperView, View view) {
        // Disabling the button keeps a second tap from starting a second crop while the first
        // runs. Dismissal and onCropped come only from the crop's callback.
        view.setEnabled(false);
        cropperView.crop(bitmap -> {
            dialog.dismiss();
            cropperListener.onCropped(bitmap);
        });
    }

    public static void onToggleClick(CropperView cropperView, ToggleButton toggleButton, View view) {
        // A ToggleButton flips its checked state before its click listener runs, so this reads the
        // new state.
        cropperView.horizontalLock = toggleButton.isChecked();
    }

    public static void onAlternateToggleClick(CropperView cropperView, ToggleButton toggleButton, View view) {
        cropperView.verticalLock = toggleButton.isChecked();
    }
}
