package cz.fendezo.mibandtools.utils;

import java.util.concurrent.Callable;

/**
 * A result-returning callable whose call does not throw checked exceptions.
 */
public interface ResultCallable<T> extends Callable<T> {

    /**
     * Performs some work and returns result.
     *
     * @return result of the work
     */
    @Override
    T call();
}
