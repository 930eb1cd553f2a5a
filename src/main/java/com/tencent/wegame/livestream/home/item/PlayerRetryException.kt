/*
 * An exception that carries a LiveUrlResult and is visible only inside this module.
 */
package com.tencent.wegame.livestream.home.item

internal data class PlayerRetryException(val urlResult: LiveUrlResult) : Exception()
