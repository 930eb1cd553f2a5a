/*
 * Holds the storage bucket and region from the signing response's cfg.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep

/**
 * 签名返回结果-cfg
 */
@Keep
class CUSR_Cfg {
    var bucket: String = ""
    var region: String = ""
}
