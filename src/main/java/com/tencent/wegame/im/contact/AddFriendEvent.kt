/*
 * Has no fields or methods, so an instance carries no data beyond its type; @Keep preserves the
 * class through code shrinking.
 */
package com.tencent.wegame.im.contact

import androidx.annotation.Keep

@Keep
class AddFriendEvent {

}
