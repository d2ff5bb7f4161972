/*
 * Static initialisation only: INIT_MARKER is set to 0, a stack frame element is built from this
 * initialiser's own file and line, and two class names are resolved, each falling back to a fixed
 * literal when the lookup throws.
 */
package app.coroutine2;

/**
 * Строит искусственный кадр стека для корутин и получает канонические имена классов с запасными значениями.
 */
public abstract class CoroutineDebugInfo {

    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
        Throwable th = new Exception();
        String simpleName = a.a_2.class.getSimpleName();
        StackTraceElement stackTraceElement = th.getStackTrace()[0];
        new StackTraceElement("_COROUTINE." + simpleName, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object recoveryName = null;
        Object baseName = null;
        try {
            baseName = kotlin.coroutines.jvm.internal.BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable th2) {
            baseName = z1.c_2.z(th2);
        }
        // Whenever B2.Result.a returns non-null for the looked-up value, the literal name replaces
        // it; recoveryName below follows the same rule.
        if (B2.Result.a(baseName) != null) {
            baseName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        try {
            recoveryName = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable th3) {
            recoveryName = z1.c_2.z(th3);
        }
        if (B2.Result.a(recoveryName) != null) {
            recoveryName = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
    }

}
