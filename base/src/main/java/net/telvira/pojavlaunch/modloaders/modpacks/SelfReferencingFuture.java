/*
 * Runs a FutureInterface on an executor and passes it the Future that submit returned, so the task
 * can check whether it was cancelled. The lock makes run wait until startOnExecutor has stored
 * that Future. If the executor starts the task before the assignment completes, run blocks on the
 * lock and then reads the stored value instead of null.
 */
package net.telvira.pojavlaunch.modloaders.modpacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** A task that gets its own Future, so that it can see whether it was cancelled. */
public class SelfReferencingFuture {
    private final Object mFutureLock = new Object();
    private final FutureInterface mFutureInterface;
    private Future<?> mMyFuture;

    public SelfReferencingFuture(FutureInterface futureInterface) {
        mFutureInterface = futureInterface;
    }

    public Future<?> startOnExecutor(ExecutorService executorService) {
        synchronized (mFutureLock) {
            mMyFuture = executorService.submit(this::run);
            return mMyFuture;
        }
    }

    private void run() {
        Future<?> myFuture;
        synchronized (mFutureLock) {
            myFuture = mMyFuture;
        }
        mFutureInterface.run(myFuture);
    }

    public interface FutureInterface {
        void run(Future<?> myFuture);
    }
}
