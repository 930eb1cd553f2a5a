/*
 * Declaration order sets the ordinal, so Immediately sorts first and LOW last in
 * AbstractTask.compareTo.
 */
package com.tencent.wegame.core.task;

public enum Priority {
    LOW, DEFAULT, HIGH, Immediately
}
