/*
 * Declares an empty generic interface with type parameter V.
 */
package com.tencent.privaza.datasource;

public interface ValueHolder<V> {
}
