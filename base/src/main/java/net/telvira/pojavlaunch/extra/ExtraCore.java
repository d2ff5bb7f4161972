package net.telvira.pojavlaunch.extra;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Values by key that screens and tasks hand each other, with listeners told of each new value. */
public final class ExtraCore {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();
    private static final Map<String, List<ExtraListener>> LISTENERS = new ConcurrentHashMap<>();

    private ExtraCore() {
    }

    public static void setValue(String key, Object value) {
        if (value == null) {
            VALUES.remove(key);
            return;
        }
        VALUES.put(key, value);
        List<ExtraListener> listeners = LISTENERS.get(key);
        if (listeners == null) return;
        for (ExtraListener listener : listeners) {
            if (listener.onValueSet(key, value)) listeners.remove(listener);
        }
    }

    public static Object getValue(String key) {
        return VALUES.get(key);
    }

    public static void addExtraListener(String key, ExtraListener listener) {
        LISTENERS.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static void removeExtraListener(String key, ExtraListener listener) {
        List<ExtraListener> listeners = LISTENERS.get(key);
        if (listeners != null) listeners.remove(listener);
    }
}
