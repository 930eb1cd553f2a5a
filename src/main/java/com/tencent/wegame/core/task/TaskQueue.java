/*
 * Feeds tasks into a priority queue served by one TaskWorker thread, which is created on the first
 * accepted add.
 */
package com.tencent.wegame.core.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueue {

    private AtomicInteger sequence;
    private BlockingQueue<Task> queue;

    private TaskWorker[] workers;

    public TaskQueue() {
        this.sequence = new AtomicInteger();
        this.queue = new PriorityBlockingQueue<>();
        this.workers = new TaskWorker[1];
    }

    public void startWorkers() {
        for (int i = 0; i < workers.length; i++) {
            if (workers[i] == null) {
                workers[i] = new TaskWorker(queue);

                workers[i].start();
            }
        }
    }

    public synchronized <T extends Task> int add(T task) {
        // contains uses equals, so a task that is already waiting is neither re-added nor
        // resequenced; the queue size is still returned.
        if (!queue.contains(task)) {
            // The counter starts at 0, so the first accepted task gets sequence 1.
            task.setSequence(sequence.incrementAndGet());

            queue.add(task);

            startWorkers();
        }

        return queue.size();
    }

}
