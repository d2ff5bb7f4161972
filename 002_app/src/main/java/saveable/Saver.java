// androidx.compose.runtime.saveable.ListSaverKt (listSaver) under the name the shrunk code uses; the
// library's saver is handed back under the name the code gives it
package saveable;

import androidx.compose.runtime.saveable.ListSaverKt;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import text.CustomTabsLauncher;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Saver {
    private Saver() {
    }

    public static CustomTabsLauncher of(Function2 save, Function1 restore) {
        androidx.compose.runtime.saveable.Saver saver = ListSaverKt.listSaver(save, restore);
        return new CustomTabsLauncher() {
            @Override
            public Object save(SaverScope scope, Object value) {
                return saver.save(scope, value);
            }

            @Override
            public Object restore(Object value) {
                return saver.restore(value);
            }
        };
    }
}
