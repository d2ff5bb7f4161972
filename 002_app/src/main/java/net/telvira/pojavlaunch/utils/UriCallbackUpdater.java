package net.telvira.pojavlaunch.utils;

import android.net.Uri;

import androidx.fragment.app.y_2;

import f.b_2;

public final class UriCallbackUpdater implements TouchControllerInputView.TextInputStateUpdater, b_2 {
    public final Object source;
    public final Object argument;

    /**
     * The casts depend on the role. As an updater, source is an InputConnectionImpl and argument a
     * CharSequence. As a b_2 callback, source is a y_2 and argument a CropperListener.
     */
    public UriCallbackUpdater(Object source, Object argument) {
        this.source = source;
        this.argument = argument;
    }

    @Override
    public o4.a_2 update(o4.a_2 text) {
        return TouchControllerInputView.InputConnectionImpl.updateForText(
                (TouchControllerInputView.InputConnectionImpl) source, (CharSequence) argument, text);
    }

    @Override
    public void b(Object uri) {
        CropperUtils.onUriPicked((y_2) source, (CropperUtils.CropperListener) argument, (Uri) uri);
    }
}
