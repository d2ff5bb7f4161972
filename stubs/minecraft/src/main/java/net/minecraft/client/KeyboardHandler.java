/* Stand-in (stubs/minecraft) for Minecraft's keyboard handler: the clipboard. */
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    public void setClipboard(String text) {
        clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
