/*
 * Carries a single tgpid value, and @Keep stops code shrinking from removing or renaming it.
 */
package com.tencent.wegame.gamestore

import androidx.annotation.Keep

@Keep
class AppropriateParam {
    var tgpid: Long = 0
}
