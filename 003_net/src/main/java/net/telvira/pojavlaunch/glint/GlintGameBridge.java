package net.telvira.pojavlaunch.glint;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.Tools;

/**
 * Events from inside the game: the game writes tiny event files into its
 * link directory; this bridge turns them into UI callbacks.
 *
 * Event files (one value per file):
 * <ul>
 *   <li>state — "ready": the client is ready</li>
 *   <li>ime — "1"/"0": a text field gained/lost focus</li>
 *   <li>context — "label|attack" or "label|…" for what the crosshair aims
 *   at; no bar means nothing</li>
 * </ul>
 */
public final class GlintGameBridge {

    /** Fired on the main thread. */
    public interface Listener {
        void onReady();
        void onKeyboard(boolean showing);
        void onContext(String kind, boolean attack); // "" = crosshair on nothing
    }

    private final File mDir;
    private final Listener mListener;
    private final Handler mUi = new Handler(Looper.getMainLooper());
    private FileObserver mObserver;
    private boolean mReady;

    public GlintGameBridge(File gameHome, Listener listener) {
        mDir = GlintLink.dir(gameHome);
        mListener = listener;
    }

    public void start() {
        mDir.mkdirs();
        // stale events from a previous run must not replay
        new File(mDir, "state").delete();
        new File(mDir, "ime").delete();
        new File(mDir, "context").delete();
        // react when a write finishes or a file is renamed into place
        mObserver = new FileObserver(mDir.getAbsolutePath(), FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
            @Override
            public void onEvent(int event, String path) {
                // This callback runs on the FileObserver thread. The file is read here and only
                // the result is posted to the main thread.
                if ("ime".equals(path)) {
                    boolean show = "1".equals(read("ime"));
                    mUi.post(() -> mListener.onKeyboard(show));
                } else if ("context".equals(path)) {
                    String raw = read("context");
                    int bar = raw.indexOf('|');
                    // The bar must come after at least one character. A leading bar or no bar
                    // gives an empty label, which means the crosshair is on nothing.
                    String kind = bar > 0 ? raw.substring(0, bar) : "";
                    boolean attack = bar > 0 && "attack".equals(raw.substring(bar + 1));
                    mUi.post(() -> mListener.onContext(kind, attack));
                } else if ("state".equals(path) && "ready".equals(read("state")) && !mReady) {
                    mReady = true;
                    mUi.post(mListener::onReady);
                }
            }
        };
        mObserver.startWatching();
    }

    public void stop() {
        if (mObserver != null) mObserver.stopWatching();
    }

    private String read(String name) {
        try {
            return Tools.read(new File(mDir, name).getAbsolutePath()).trim();
        } catch (IOException e) {
            // An unreadable file is treated as an empty value, which reads as "keyboard hidden" or
            // "nothing aimed at".
            return "";
        }
    }
}
