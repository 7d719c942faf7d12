/*
 * Lowers the priority of whatever thread runs it before delegating, and the priority stays lowered
 * after the task returns.
 */
package app.tasks;

import android.os.Process;

/**
 * Runs a task at background thread priority.
 */
public final class TaskRunnable implements Runnable {

    public final Runnable task;

    public TaskRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
