/*
 * Contract for asynchronously requesting a Boolean value by string key.
 */
package com.tencent.wegame.livestream

import com.tencent.privaza.datasource.DataLoader

interface KeyBooleanListener {
    fun requestBoolean(key: String, callback: DataLoader.Callback2<Boolean>)
}
