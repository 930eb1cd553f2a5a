package com.tencent.privaza.moment.models

import androidx.annotation.Keep

/**
 * 房间数据
 */
@Keep
open class RoomComBean {
}
