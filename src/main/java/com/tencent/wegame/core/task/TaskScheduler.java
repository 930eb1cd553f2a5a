package com.tencent.wegame.core.task;

public class TaskScheduler {

    private static TaskScheduler INSTANCE = new TaskScheduler();

    private TaskQueue queue = new TaskQueue();

    private TaskScheduler() {

    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public <T extends Task> int enqueue(T task) {
        return queue.add(task);
    }

    /** Runs the runnable on the main thread, now or after the delay; remove takes back what waits. */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        com.tencent.wegame.core.task.run.MainThread.getHandler().postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        com.tencent.wegame.core.task.run.MainThread.getHandler().removeCallbacks(runnable);
    }
}
