/*
 * The three kinds of match action.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep

/**
 * Constant names are lower case, so name gives strings such as "watch".
 */
@Keep
enum class MatchActionType {
    watch, //观赛
    subprogram,  //参与赛程
    guess  //竞猜
}
