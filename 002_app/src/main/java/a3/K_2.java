// kotlinx.coroutines.Dispatchers (IO) under the name the shrunk code uses
package a3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class K_2 {

    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private K_2() {
    }
}
