// kotlin.random.AbstractPlatformRandom under the name the shrunk code uses (getImpl named javaRandom)
package platform;

import java.util.Random;

public abstract class RandomSourceBase extends kotlin.random.AbstractPlatformRandom {
    public abstract Random javaRandom();

    @Override
    public Random getImpl() {
        return javaRandom();
    }
}
