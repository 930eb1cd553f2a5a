/*
 * Error consumer that ignores every Throwable it receives.
 */
package com.tencent.wegame.player.player

import io.reactivex.functions.Consumer

internal object NoOpErrorHandler : Consumer<Throwable> {

    override fun accept(t: Throwable) {
    }

}
