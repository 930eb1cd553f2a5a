/*
 * Thread that takes tasks from the shared queue and runs them one after another on itself.
 */
package com.tencent.wegame.core.task;

import java.util.concurrent.BlockingQueue;

public class TaskWorker extends Thread {

    private boolean running = true;
    private BlockingQueue<Task> queue;

    public TaskWorker(BlockingQueue<Task> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        Task task = null;

        while (running) {
            try {
                // the next task is only taken once the current one is marked canceled
                if (task == null || task.isCanceled()) {
                    // take blocks while the queue is empty.
                    task = this.queue.take();

                    task.run();
                } else {
                    Thread.sleep(100);
                }
            } catch (InterruptedException ex) {
                // An interrupt that arrives while running is still true is swallowed, and the loop
                // carries on.
                if (!running) {
                    interrupt();

                    break;
                }
            }
        }
    }
}
