/*
 * Request body whose live id is fixed at construction; opt and tipsState return the same instance,
 * so calls can be chained.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class AttentionOptParam (live_id:String){
    var live_id:String = ""
    var mod =1
    var tips_close = 0

    init {
        this.live_id = live_id
    }

    fun opt(isopt:Boolean):AttentionOptParam {
        // true gives 1 and false gives 2; mod stays 1 until opt is called.
        mod = if (isopt) 1 else 2
        return this
    }

    fun tipsState(closetips:Boolean):AttentionOptParam {
        tips_close = if(closetips) 1 else 0
        return this
    }
}
