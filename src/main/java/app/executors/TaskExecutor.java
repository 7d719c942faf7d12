/*
 * Runs each task on one of three back ends, chosen by kind: a handler owned by an AdManager,
 * another Executor that gets the task wrapped in a TaskRunnable, or the worker of a
 * PaintingManager. The target object must match the kind, or the cast in execute throws
 * ClassCastException.
 */
package app.executors;

import android.os.Handler;

import app.core.AdManager;
import app.painting.PaintingManager;
import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {

    public final int kind;
    public final Object target;

    public TaskExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable task) {
        switch (kind) {
            case 0 -> {
                var adManager = (AdManager) target;
                ((Handler) adManager.handler).post(task);
            }

            case 1 -> {
                var executor = (Executor) target;
                executor.execute(new TaskRunnable(task));
            }

            // Every kind other than 0 and 1 falls here, so target must then be a PaintingManager.
            default -> {
                var paintingManager = (PaintingManager) target;
                paintingManager.getWorker().enqueue(task);
            }
        }
    }
}
