// the Android SDK version the Kotlin standard library's platform layer reads, under the name the shrunk code uses
package L2;

public final class a_2 {
    public static final Integer a = android.os.Build.VERSION.SDK_INT;

    private a_2() {
    }
}
