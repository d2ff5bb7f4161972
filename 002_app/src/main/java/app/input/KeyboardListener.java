/*
 * Receiver of keyboard show and hide requests, one method each.
 */
package app.input;

public interface KeyboardListener {
    void hideKeyboard();
    void showKeyboard();
}
