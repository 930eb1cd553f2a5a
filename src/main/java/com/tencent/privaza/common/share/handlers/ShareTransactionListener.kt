/*
 * Receives a WeChat request's transaction string just before the handler sends it.
 */
package com.tencent.privaza.common.share.handlers

interface ShareTransactionListener {

    fun onTransaction(transaction : String)
}
