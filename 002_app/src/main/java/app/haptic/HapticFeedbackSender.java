/*
 * Plays a haptic effect on the held View. perform takes an integer code, and if the code is one of
 * thirteen listed values it passes that same value to View.performHapticFeedback; any other code
 * does nothing. The mode field only picks a switch branch. Both branches make identical calls, so
 * the mode value does not change which call is made. The object keeps no state beyond the two
 * final fields set in the constructor.
 */
package app.haptic;

import android.view.View;

public final class HapticFeedbackSender implements HapticListener {
    /**
     * Picks the branch in perform: 0 takes the first case, and every other value, negative ones
     * included, takes the default.
     */
    public final int mode;
    /**
     * Receives every accepted code. It must be non-null whenever a listed code is passed, since
     * perform calls it directly.
     */
    public final View view;

    public HapticFeedbackSender(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * Works as an allow-list, not a pass-through. A code goes on unchanged only when it equals a
     * listed value, and each match returns at once, so there is at most one call per invocation.
     * The boolean that performHapticFeedback returns is discarded, so the caller cannot tell
     * whether the effect played.
     */
    @Override
    public final void perform(int hapticType) {
        // Mode 0 (the platform feedback) and any other mode (the default one) both use
        // the plain View call. Both branches must list the same codes so that every mode accepts
        // the same set.
        switch (this.mode) {
            case 0:
                // The value forwarded is always the one just matched, so no code is ever
                // translated into another.
                View androidHapticFeedbackController = this.view;
                if (hapticType == 16) {
                    androidHapticFeedbackController.performHapticFeedback(16);
                    return;
                }
                if (hapticType == 6) {
                    androidHapticFeedbackController.performHapticFeedback(6);
                    return;
                }
                if (hapticType == 13) {
                    androidHapticFeedbackController.performHapticFeedback(13);
                    return;
                }
                if (hapticType == 23) {
                    androidHapticFeedbackController.performHapticFeedback(23);
                    return;
                }
                if (hapticType == 3) {
                    androidHapticFeedbackController.performHapticFeedback(3);
                    return;
                }
                if (hapticType == 0) {
                    androidHapticFeedbackController.performHapticFeedback(0);
                    return;
                }
                if (hapticType == 17) {
                    androidHapticFeedbackController.performHapticFeedback(17);
                    return;
                }
                if (hapticType == 27) {
                    androidHapticFeedbackController.performHapticFeedback(27);
                    return;
                }
                if (hapticType == 26) {
                    androidHapticFeedbackController.performHapticFeedback(26);
                    return;
                }
                if (hapticType == 9) {
                    androidHapticFeedbackController.performHapticFeedback(9);
                    return;
                }
                if (hapticType == 22) {
                    androidHapticFeedbackController.performHapticFeedback(22);
                    return;
                } else if (hapticType == 21) {
                    androidHapticFeedbackController.performHapticFeedback(21);
                    return;
                } else {
                    if (hapticType == 1) {
                        androidHapticFeedbackController.performHapticFeedback(1);
                        return;
                    }
                    // A code outside the list, such as 2, fails every test and returns here
                    // without touching the View.
                    return;
                }
            // Reached for every mode other than 0. Its list must stay equal to the one above for
            // all modes to accept the same codes.
            default:
                View view = this.view;
                if (hapticType == 16) {
                    view.performHapticFeedback(16);
                    return;
                }
                if (hapticType == 6) {
                    view.performHapticFeedback(6);
                    return;
                }
                if (hapticType == 13) {
                    view.performHapticFeedback(13);
                    return;
                }
                if (hapticType == 23) {
                    view.performHapticFeedback(23);
                    return;
                }
                if (hapticType == 3) {
                    view.performHapticFeedback(3);
                    return;
                }
                if (hapticType == 0) {
                    view.performHapticFeedback(0);
                    return;
                }
                if (hapticType == 17) {
                    view.performHapticFeedback(17);
                    return;
                }
                if (hapticType == 27) {
                    view.performHapticFeedback(27);
                    return;
                }
                if (hapticType == 26) {
                    view.performHapticFeedback(26);
                    return;
                }
                if (hapticType == 9) {
                    view.performHapticFeedback(9);
                    return;
                }
                if (hapticType == 22) {
                    view.performHapticFeedback(22);
                    return;
                } else if (hapticType == 21) {
                    view.performHapticFeedback(21);
                    return;
                } else {
                    if (hapticType == 1) {
                        view.performHapticFeedback(1);
                        return;
                    }
                    return;
                }
        }
    }
}
