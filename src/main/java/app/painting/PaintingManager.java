/*
 * Gives out a single Worker whose enqueue passes tasks to a one-thread executor, so they run one
 * at a time, in submission order, off the caller's thread.
 */
package app.painting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PaintingManager {

    private final Worker worker = new Worker();

    public final Worker getWorker() {
        return worker;
    }

    /**
     * Runs enqueued tasks in order on one background thread.
     */
    public static final class Worker {

        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public final void enqueue(Runnable task) {
            executor.execute(task);
        }
    }
}
