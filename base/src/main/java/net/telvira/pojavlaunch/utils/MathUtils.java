package net.telvira.pojavlaunch.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MathUtils {
    private MathUtils() {
    }

    public interface ValueProvider {
        int getValue(Object object);
    }

    /** An object and how far its value lies above the one asked for. */
    public static final class RankedValue {
        public final Object value;
        public final int rank;

        public RankedValue(Object value, int rank) {
            this.value = value;
            this.rank = rank;
        }
    }

    /** The object whose value is the nearest at or above target, or null when none reaches it. */
    public static Object findNearestPositive(int target, Iterable<?> objects, ValueProvider valueProvider, ValueProvider rankProvider) {
        List<RankedValue> ranked = new ArrayList<>();
        for (Object object : objects) {
            int distance = valueProvider.getValue(object) - target;
            if (distance >= 0) ranked.add(new RankedValue(object, distance));
        }
        return ranked.isEmpty() ? null : ranked.stream().min(Comparator.comparingInt(rankProvider::getValue)).get().value;
    }
}
