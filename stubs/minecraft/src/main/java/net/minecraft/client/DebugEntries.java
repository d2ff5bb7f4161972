/* Stand-in (stubs/minecraft) for Minecraft's debug overlay (F3) state. */
package net.minecraft.client;

public class DebugEntries {
    private boolean overlayVisible;

    public boolean isOverlayVisible() {
        return overlayVisible;
    }

    public void toggleOverlay() {
        overlayVisible = !overlayVisible;
    }
}
