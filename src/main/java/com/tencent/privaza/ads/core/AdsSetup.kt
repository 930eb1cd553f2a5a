/*
 * Declares a marker interface whose companion flag begin is always true.
 */
package com.tencent.privaza.ads.core

interface AdsSetup {

    object Holder

    companion object {
        val begin : Boolean = Holder.let {
            true
        }
    }

}
