/*
 * Creates threads from the platform default factory, names each with the given prefix plus a
 * running index, and wraps each task so the thread sets its Android priority before running it.
 */
package executors;

import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import common.Preconditions;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Shared by all calling threads; getAndIncrement gives each new thread a distinct index
     * starting at zero, e.g. "io[0]", then "io[1]".
     */
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String namePrefix;
    private final int priority;

    public NamedThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    private NamedThreadFactory(String name, int priority) {
        namePrefix =
                Preconditions.checkNotNull(
                        name, "Name must not be null");
        this.priority = Process.THREAD_PRIORITY_DEFAULT;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(new PriorityRunnable(r, priority));
        String name = namePrefix + "[" + threadCount.getAndIncrement() + "]";
        t.setName(name);
        return t;
    }
}
