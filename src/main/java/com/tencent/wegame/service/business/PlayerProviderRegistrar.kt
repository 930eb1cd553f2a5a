/*
 * Takes PlayerProvider instances through its one method, registerProvider.
 */
package com.tencent.wegame.service.business

interface PlayerProviderRegistrar {
    fun registerProvider(provider: PlayerProvider)
}
