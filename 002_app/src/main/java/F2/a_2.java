// kotlin.concurrent.ThreadsKt.thread's thread, which runs its block, under the name the shrunk code uses
package F2;

import kotlin.jvm.functions.Function0;

public final class a_2 extends Thread {
    public a_2(Function0 block) {
        super(block::invoke);
    }
}
