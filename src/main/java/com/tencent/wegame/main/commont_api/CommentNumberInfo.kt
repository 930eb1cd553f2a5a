/*
 * Pairs a comment count with its iid. toString prints both, for example {#commentCount=3,
 * #iid=abc}.
 */
package com.tencent.wegame.main.commont_api

import androidx.annotation.Keep

@Keep
class CommentNumberInfo(val commentCount: Int, val iid: String) {
    override fun toString(): String {
        return "{#commentCount=$commentCount, #iid=$iid}"
    }
}
