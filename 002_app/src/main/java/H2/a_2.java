// kotlin.coroutines.intrinsics.IntrinsicsKt (COROUTINE_SUSPENDED) under the name the shrunk code uses
package H2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class a_2 {

    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
