/*
 * Delegates both RandomSourceBase operations to the calling thread's ThreadLocalRandom, so no
 * generator is shared between threads; javaRandom hands out that same per-thread instance as a
 * java.util.Random.
 */
package app.random;

import platform.RandomSourceBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** {@link ThreadLocalRandomSource} — обёртка над ThreadLocalRandom. */
public final class ThreadLocalRandomSource extends RandomSourceBase {

    @Override
    public final int nextInt(int from,
                             int until) {
        // ThreadLocalRandom returns a value in [from, until), where until is excluded, and throws
        // IllegalArgumentException unless from < until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final Random javaRandom() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        return threadLocalRandom;
    }

}
