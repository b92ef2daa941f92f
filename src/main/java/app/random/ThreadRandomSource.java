package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.NullChecks;

import randomsource.RandomSourceBase;

/**
 * A random source backed by the current thread's {@link ThreadLocalRandom}.
 */
public final class ThreadRandomSource extends RandomSourceBase {
    /**
     * Each thread gets its own ThreadLocalRandom, so the returned instance should stay on the
     * calling thread.
     */
    @Override
    public Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        NullChecks.checkValueNotNull(random, "current()");
        return random;
    }
}
