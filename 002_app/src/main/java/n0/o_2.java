package n0;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.List;

// androidx.compose.runtime.snapshots.SnapshotKt's lock (c) and global write observers (i), which the library
// keeps private, under the name the shrunk code uses: the library's own objects, read from its fields when used;
// a is the empty snapshot lambda the optimiser merged into app.ui4.ConverterFunction (kind 12)
public final class o_2 {
    public static final Object c = read("lock");
    public static final List i = new AbstractList() {
        @Override
        public Object get(int index) {
            return ((List) read("globalWriteObservers")).get(index);
        }

        @Override
        public int size() {
            return ((List) read("globalWriteObservers")).size();
        }
    };
    public static final app.ui4.ConverterFunction a = new app.ui4.ConverterFunction(12);

    private o_2() {
    }

    private static Object read(String name) {
        try {
            Field field = androidx.compose.runtime.snapshots.SnapshotKt.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
