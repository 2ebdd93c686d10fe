package functional;

/**
 * Top level interface to run tasks.
 */
public interface Task {
    /**
     * Run the task. It takes no argument, returns nothing and declares no checked exceptions.
     */
    void run();
}
