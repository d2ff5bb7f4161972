/*
 * Runs setup, a size refresh or an update for a given MinecraftGLSurface, chosen by selector, so
 * that each can be posted as a Runnable.
 */
package net.telvira.pojavlaunch;

public final class SurfaceRunnable implements Runnable {

    public final int selector;
    public final MinecraftGLSurface surface;

    public SurfaceRunnable(MinecraftGLSurface surface, int selector) {
        this.selector = selector;
        this.surface = surface;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: {
                MinecraftGLSurface.runSurfaceSetup(surface);
            } break;
            case 1: {
                surface.refreshSize();
            } break;
            // Any selector other than 0 and 1 runs the update.
            default: {
                MinecraftGLSurface.runSurfaceUpdate(surface);
            } break;
        }
    }
}
