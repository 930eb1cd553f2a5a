/*
 * Runs Runnables on a shared thread pool whose queue orders work by priority. Each item handed to
 * the pool is a PriorityRunnable, because the PriorityBlockingQueue compares the items it holds.
 * Delayed work first waits on the MainThreadRunner handler and then enters the pool at priority 2.
 * A serial executor over the same pool runs its tasks one at a time.
 */
package com.tencent.wegame.core.update.concurrent;

import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    /**
     * Runs its wrapped tasks one after another in FIFO order, handing the next one to the delegate
     * only when the current one finishes.
     */
    private static class SerialExecutor implements Executor {

        private PriorityRunnable active;
        private final ArrayDeque<PriorityRunnable> tasks;
        private Executor delegate;

        public SerialExecutor(Executor executor) {
            if (executor == null) {
                throw new IllegalArgumentException("executor null !");
            }
            delegate = executor;
            tasks = new ArrayDeque<PriorityRunnable>();
        }

        /**
         * When the deque is empty, active becomes null, which lets the next execute start the
         * chain again.
         */
        protected synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                delegate.execute(active);
            }
        }

        synchronized void removeTask(Runnable task) {
            tasks.remove(task);
        }

        @Override
        public synchronized void execute(Runnable r) {
            tasks.offer(new PriorityRunnable(r, 2) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } finally {
                        // finally keeps the chain moving even if the task throws.
                        scheduleNext();
                    }
                }
            });
            // Starts only when idle; otherwise the running task's finally picks this one up.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    private static class PriorityRunnable implements Runnable,
            Comparable<PriorityRunnable> {
        private Runnable task;
        private int priority;

        public PriorityRunnable(Runnable task, int priority) {
            this.task = task;
            this.priority = priority;
        }

        @Override
        public int compareTo(PriorityRunnable another) {
            // The larger priority sorts first: this at 5 against another at 2 gives 2 - 5 = -3.
            return another.priority - priority;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PriorityRunnable that = (PriorityRunnable) o;
            if (priority != that.priority) {
                return false;
            }
            // Equality on task and priority lets remove build a fresh wrapper that matches a
            // queued one; hashCode uses the same two fields.
            return task != null ? task.equals(that.task) : that.task == null;
        }

        @Override
        public int hashCode() {
            int result = task != null ? task.hashCode() : 0;
            result = 31 * result + priority;
            return result;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    private Executor executor;
    private Executor serialExecutor;
    private static volatile TaskExecutor instance;

    public TaskExecutor() {
        // With 8 processors, core = min(9, 4) = 4 and max = min(12, 8) = 8; with 2 processors,
        // core is 3 and max is 5.
        int numThreads = Runtime.getRuntime().availableProcessors();
        int corePoolSize = Math.min(numThreads + 1, 4);
        int maxPoolSize = Math.min(corePoolSize + numThreads, 8);

        BlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<Runnable>();

        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                1, TimeUnit.SECONDS,
                workQueue,
                newThreadFactory("Consumer", Process.THREAD_PRIORITY_BACKGROUND));
        serialExecutor = new SerialExecutor(executor);
    }

    public static TaskExecutor getInstance() {
        // Double-checked locking; volatile on instance makes the fully built object visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable r) {
        executeDelayed(r, 0);
    }

    public static ThreadFactory newThreadFactory(final String name,
                                                 final int threadPriority) {

        return new ThreadFactory() {

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "#"
                        + IdGenerator.nextId()) {

                    @Override
                    public void run() {
                        // Process.setThreadPriority acts on the calling thread, so it is set here,
                        // inside the new thread's run, not in newThread.
                        Process.setThreadPriority(threadPriority);
                        super.run();
                    }
                };
            }
        };
    }

    public void executeDelayed(final Runnable r, long delayMillis) {
        if (delayMillis > 0) {
            // Passing r as the token lets remove cancel the wrapper with
            // removeCallbacksAndMessages(r); a 500 ms delay, for example, posts it for
            // uptimeMillis() + 500.
            MainThreadRunner.getHandler().postAtTime(new Runnable() {

                @Override
                public void run() {
                    executeWithPriority(r, 2);
                }
            }, r, SystemClock.uptimeMillis() + delayMillis);

        } else {
            executeWithPriority(r, 2);
        }

    }

    /**
     * Drops r from the handler by token and from the pool queue through an equal PriorityRunnable,
     * which matches only copies queued at priority 2; a task that is already running keeps
     * running.
     */
    public void remove(Runnable r) {
        MainThreadRunner.getHandler().removeCallbacksAndMessages(r);
        ((ThreadPoolExecutor) executor).remove(new PriorityRunnable(r, 2));
        ((SerialExecutor) serialExecutor).removeTask(r);
    }

    public void executeWithPriority(Runnable r, int priority) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(r,
                priority);
        executor.execute(priorityRunnable);
    }
}
