/*
 * Control message kinds whose wire names incoming capability messages are matched against.
 */
package app.input;

public enum ControlMessageType {
    TEXT_STATUS("text_status"),
    KEYBOARD_SHOW("keyboard_show");

    public final String wireName;

    private ControlMessageType(String str) {
        wireName = str;
    }
}
