// kotlin.internal.jdk7.JDK7PlatformImplementations.ReflectSdkVersion (private to the stdlib, read once by
// reflection) under the name the shrunk code uses: a = sdkVersion
package L2;

public final class a_2 {
    public static final Integer a;

    static {
        try {
            a = (Integer) Class.forName("kotlin.internal.jdk7.JDK7PlatformImplementations$ReflectSdkVersion").getField("sdkVersion").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private a_2() {
    }
}
