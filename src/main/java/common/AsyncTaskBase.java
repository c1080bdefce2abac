package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.AppLog;

/** Runs the app's named background tasks one after another on a worker thread. */
public final class AsyncTaskBase {

    /**
     * A single thread, so tasks run in the order they were handed in and never two at once.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AsyncTaskBase() {
    }

    public static void run(Task task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                AppLog.error(task.name, e);
            }
        });
    }

    /** A background task; its name tags its log lines. */
    public abstract static class Task implements Runnable {
        /**
         * This is the log tag for the task's failures.
         */
        public final String name;

        protected Task(String name) {
            this.name = name;
        }
    }
}
