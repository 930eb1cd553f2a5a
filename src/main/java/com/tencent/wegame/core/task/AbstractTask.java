/*
 * Base Task that keeps a priority, the sequence its queue assigns and a cancel flag, and orders
 * tasks for TaskQueue's priority queue.
 */
package com.tencent.wegame.core.task;

public abstract class AbstractTask implements Task {

    private Priority priority = Priority.DEFAULT;
    private int sequence;
    private boolean canceled = false;

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public int getSequence() {
        return this.sequence;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public int compareTo(Task another) {
        final Priority left = this.getPriority();
        final Priority right = another.getPriority();

        // Higher ordinal goes first: HIGH (2) against LOW (0) gives 0 - 2 = -2, so this sorts
        // ahead; equal priorities fall back to sequence, so the earlier-added task goes first.
        return left == right ? this.getSequence() - another.getSequence() : right.ordinal() - left.ordinal();
    }
}
