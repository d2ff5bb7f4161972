package net.telvira.pojavlaunch.progresskeeper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The launcher's running tasks by id, each with its progress; the one count of what is ongoing. */
public final class ProgressKeeper {
    private static final Map<String, ProgressState> STATES = new ConcurrentHashMap<>();

    private ProgressKeeper() {
    }

    /** Sets a task's progress; a percent of -1 ends the task. */
    public static void submitProgress(String id, int percent, int stringRes, Object... formatArgs) {
        if (percent == -1) STATES.remove(id);
        else STATES.put(id, new ProgressState(percent, stringRes, formatArgs));
    }

    public static ProgressState getProgress(String id) {
        return STATES.get(id);
    }

    public static int getTaskCount() {
        return STATES.size();
    }

    public record ProgressState(int percent, int stringRes, Object[] formatArgs) {
    }
}
