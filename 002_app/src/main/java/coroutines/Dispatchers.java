// kotlinx.coroutines.Dispatchers (Default) under the name the shrunk code uses
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {

    public static final CoroutineDispatcher background = kotlinx.coroutines.Dispatchers.getDefault();

    private Dispatchers() {
    }
}
