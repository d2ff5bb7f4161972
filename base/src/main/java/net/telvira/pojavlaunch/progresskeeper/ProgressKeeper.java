package net.telvira.pojavlaunch.progresskeeper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The launcher's running tasks by id, each with its progress; the one count of what is ongoing. */
public final class ProgressKeeper {
    private static final Map<String, ProgressState> STATES = new ConcurrentHashMap<>();
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    private ProgressKeeper() {
    }

    /** Sets a task's progress; a percent of -1 ends the task. */
    public static void submitProgress(String id, int percent, int stringRes, Object... formatArgs) {
        if (percent == -1) STATES.remove(id);
        else STATES.put(id, new ProgressState(percent, stringRes, formatArgs));
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }

    /** Told after every change, on the thread that made it. */
    public static void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    public static Map<String, ProgressState> getProgress() {
        return STATES;
    }

    public static int getTaskCount() {
        return STATES.size();
    }

    public record ProgressState(int percent, int stringRes, Object[] formatArgs) {
    }
}
