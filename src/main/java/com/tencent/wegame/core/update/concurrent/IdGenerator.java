/*
 * Hands out ints from 1 to MAX_HASH_ID that are safe across threads; TaskExecutor uses them to
 * number its pool threads' names.
 */
package com.tencent.wegame.core.update.concurrent;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {

    private static final int MAX_HASH_ID = 0x00ffffff;
    private static final AtomicInteger counter;

    static {
        counter = new AtomicInteger(1);
    }

    // returns the current id and advances the counter, wrapping back to 1 after MAX_HASH_ID
    public static int next() {
        int val, next;
        for (; ; ) {
            val = counter.get();
            next = val + 1;
            if (next > MAX_HASH_ID) {
                next = 1;
            }
            // compareAndSet fails if another thread moved the counter in the meantime, so the loop
            // rereads and retries, and no two callers get the same value within one cycle.
            if (counter.compareAndSet(val, next)) {
                break;
            }
        }
        return val;
    }

    public static int nextId() {
        return next();
    }
}
