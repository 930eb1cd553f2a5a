/*
 * A single-method test that reports whether a given value matches.
 */
package com.tencent.privaza.datasource;

public interface Predicate<T> {
    boolean test(T value);
}
