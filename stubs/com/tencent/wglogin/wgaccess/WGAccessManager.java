package com.tencent.wglogin.wgaccess;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the access channel SDK's entry point (its long-connection server can't be had): the task
 * queue holds the requests that wait for the channel; a logout clears it.
 */
public class WGAccessManager {
    private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Queue<Runnable> taskQueue() {
        return tasks;
    }
}
