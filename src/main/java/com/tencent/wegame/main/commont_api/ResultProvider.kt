/*
 * Supplies a value on demand; the comment controller pulls its MomentFeed through one.
 */
package com.tencent.wegame.main.commont_api

interface ResultProvider<R> {
    fun get(): R
}
