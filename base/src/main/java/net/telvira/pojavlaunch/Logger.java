package net.telvira.pojavlaunch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's log: each line goes to every listener; the launcher's own listener
 * (EventLogListener) writes them to latestlog.txt in the launcher home.
 */
public final class Logger {
    private static final List<eventLogListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final eventLogListener FILE_LISTENER = new EventLogListener();
    private static OutputStream logFile;

    private Logger() {
    }

    public interface eventLogListener {
        void onEventLogged(String text);
    }

    public static void addLogListener(eventLogListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeLogListener(eventLogListener listener) {
        LISTENERS.remove(listener);
    }

    /** Starts a new latestlog.txt, which the launcher's listener fills from then on. */
    public static synchronized void begin() throws IOException {
        if (logFile != null) logFile.close();
        logFile = new FileOutputStream(Tools.DIR_GAME_HOME + "/latestlog.txt");
        if (!LISTENERS.contains(FILE_LISTENER)) addLogListener(FILE_LISTENER);
    }

    public static void appendToLog(String text) {
        for (eventLogListener listener : LISTENERS) {
            listener.onEventLogged(text);
        }
    }

    /** Writes a line to latestlog.txt. */
    public static synchronized void handleLoggedEvent(String text) {
        if (logFile == null) return;
        try {
            logFile.write((text.endsWith("\n") ? text : text + "\n").getBytes(StandardCharsets.UTF_8));
            logFile.flush();
        } catch (IOException ignored) {
        }
    }
}
