// the offset checks of androidx.compose.foundation.text.ValidatingOffsetMappingKt under the name the shrunk code uses; they are private there, so their synthetic accessors are called by reflection
package app.ui3;

import androidx.compose.foundation.text.ValidatingOffsetMappingKt;

import java.lang.reflect.InvocationTargetException;

public final class IndexShiftUtil {
    private IndexShiftUtil() {
    }

    public static void validateForward(int transformedOffset, int transformedTextLength, int offset) {
        call("access$validateOriginalToTransformed", transformedOffset, transformedTextLength, offset);
    }

    public static void validateBackward(int originalOffset, int originalTextLength, int offset) {
        call("access$validateTransformedToOriginal", originalOffset, originalTextLength, offset);
    }

    private static void call(String name, int mapped, int length, int offset) {
        try {
            ValidatingOffsetMappingKt.class.getMethod(name, int.class, int.class, int.class).invoke(null, mapped, length, offset);
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
