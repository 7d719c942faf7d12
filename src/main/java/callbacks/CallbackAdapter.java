/*
 * An Executor that runs each task at once on the calling thread, with no queue and no thread
 * switch.
 */
package callbacks;

import java.util.concurrent.Executor;

/**
 * Runs the platform's callbacks inline, on the thread that delivers them.
 */
public final class CallbackAdapter implements Executor {

    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable task) {
        task.run();
    }
}
