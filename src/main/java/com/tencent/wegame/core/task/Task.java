/*
 * Work item ordered by priority, then by the sequence TaskQueue assigns when it accepts it.
 */
package com.tencent.wegame.core.task;

public interface Task extends Comparable<Task> {

    void setSequence(int sequence);

    int getSequence();

    void run();

    Priority getPriority();

    boolean isCanceled();
}
