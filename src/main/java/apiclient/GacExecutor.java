/*
 * Gives every caller the same fixed pool of two threads, created once when the class initializes.
 */
package apiclient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import executors.NamedThreadFactory;

public final class GacExecutor {
    // Shared pool of two named worker threads
    private static final ExecutorService EXECUTOR;
    
    static {
        // Threads come from NamedThreadFactory under one name, and this code never shuts the pool
        // down.
        EXECUTOR = Executors.newFixedThreadPool(2, new NamedThreadFactory("GAC_Executor"));
    }
    
    public static ExecutorService getExecutor() {
        return GacExecutor.EXECUTOR;
    }
}
