package threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the scale SDK's shared worker pool (not served). */
public abstract class ThreadPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
