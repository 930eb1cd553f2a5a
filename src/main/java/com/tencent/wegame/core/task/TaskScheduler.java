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
}
