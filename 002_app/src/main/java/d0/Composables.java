package d0;

// androidx.compose.runtime.Updater under the name the shrunk code uses; d0.b_2.w hands on
public final class Composables {
    private Composables() {
    }

    /** Updater.set(value, setter). */
    public static void set(Object setter, androidx.compose.runtime.Composer composer, Object value) {
        b_2.w(setter, composer, value);
    }
}
