/*
 * Single-method interface whose Observable emits true or false as the switch for cached requests
 * changes.
 */
package app.cache.callback

import io.reactivex.Observable

/**
 * 总开关监听器，控制缓存请求总的开关
 */
fun interface SwitchProvider {
    fun observeEnabled(): Observable<Boolean>
}
