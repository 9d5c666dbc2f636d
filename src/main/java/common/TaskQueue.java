package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a device's GATT steps one at a time, in the order queued. Android takes one GATT operation at a time
 * and nothing reports back to this queue when one completes, so each next step waits STEP_MS.
 */
public final class TaskQueue {
    public static final long STEP_MS = 100L;

    public final List<Runnable> tasks = new ArrayList<>();
    private boolean running;

    public synchronized void enqueue(Runnable task) {
        tasks.add(task);
        process();
    }

    public synchronized void process() {
        if (running || tasks.isEmpty()) {
            return;
        }
        running = true;
        try {
            tasks.remove(0).run();
        } finally {
            AppHolder.mainHolder.handler.postDelayed(this::next, STEP_MS);
        }
    }

    private synchronized void next() {
        running = false;
        process();
    }
}
