package common;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs named tasks on a thread pool; on a priority queue the task with the lowest priority number
 * runs first. A cancelled task that is still queued is taken off the queue.
 */
public class TaskRunner {

    /**
     * One thread; the pool grows only when the queue is full, and the unbounded queue never is, so
     * it stays at one.
     */
    public static final TaskRunner shared = new TaskRunner("TaskRunner",
            new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory("TaskRunner")));

    public final String name;
    public final ThreadPoolExecutor executor;

    public TaskRunner(String name, ThreadPoolExecutor executor) {
        this.name = name;
        this.executor = executor;
    }

    public void enqueue(Task task) {
        // Everything put on a priority queue must be a Task, since the queue orders items by
        // compareTo.
        executor.execute(task);
    }

    /** Does nothing for a null task. */
    public void cancel(Task task) {
        if (task != null) {
            task.cancel();
            // Removal works only while the task is queued; a running task just gets the flag and
            // must check isCancelled itself.
            executor.remove(task);
        }
    }

    /** A named task; tasks of equal priority keep no particular order. */
    public abstract static class Task implements Runnable, Comparable<Task> {
        public final String name;
        /**
         * Priority is read when the task is queued; changing it afterwards does not reorder the
         * queue.
         */
        public int priority;
        /**
         * Volatile, so the worker thread sees flags set from other threads.
         */
        public volatile boolean cancelled;
        public volatile boolean done;

        protected Task(String name) {
            this.name = name;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Finished for good: done, or cancelled. */
        public boolean isDone() {
            return done || cancelled;
        }

        @Override
        public int compareTo(Task other) {
            // Integer.compare avoids the overflow that subtracting priorities could cause.
            return Integer.compare(priority, other.priority);
        }
    }

    /** Names the pool's threads after the runner, numbered. */
    public static class NamedThreadFactory implements ThreadFactory {
        public final String name;
        private final AtomicInteger count = new AtomicInteger();

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named like "TaskRunner-1"; the count starts at 1.
            return new Thread(r, name + "-" + count.incrementAndGet());
        }
    }
}
