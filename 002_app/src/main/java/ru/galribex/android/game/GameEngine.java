/*
 * Declares the operations a game engine offers: preparing its runtime with a log callback,
 * launching on a surface with a heap size and exit callback, taking resize, character, key,
 * pointer, button and scroll input, and reporting cursor grab and availability.
 */
package ru.galribex.android.game;

import P2.UnaryFunction;
import P2.BinaryFunction;

import app.engine.LaunchSpec;

import android.content.Context;
import android.system.ErrnoException;
import android.view.Surface;

import java.io.IOException;

public interface GameEngine {
    void prepareRuntime(Context ctx, int versionCode, UnaryFunction logLine) throws IOException, InterruptedException;

    void launch(Context ctx, LaunchSpec spec, Surface surface, int ramMb, int versionCode, BinaryFunction onExit) throws ErrnoException, IOException;
    void surfaceResized(int w, int h);
    void char_(int cp);
    void key(int androidKey, boolean down);
    void pointer(float dx, float dy);
    void mouseButton(int button, boolean down);
    void scroll(float dy);
    /** Захвачен ли курсор игрой. */
    boolean cursorGrabbed();
    boolean getAvailable();
}
