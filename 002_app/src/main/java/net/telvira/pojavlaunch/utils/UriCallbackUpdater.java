package net.telvira.pojavlaunch.utils;

public final class UriCallbackUpdater implements TouchControllerInputView.TextInputStateUpdater {
    public final Object source;
    public final Object argument;

    /**
     * Source is an InputConnectionImpl and argument a CharSequence (the icon cropper's callback
     * role is the launcher base's own).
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
}
