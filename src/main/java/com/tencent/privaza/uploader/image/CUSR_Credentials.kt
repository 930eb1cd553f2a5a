/*
 * Holds the temporary secret id, secret key and session token from the signing response.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep

/**
 * 签名返回结果-凭据
 */
@Keep
class CUSR_Credentials {
    var tmpSecretId: String = ""
    var tmpSecretKey: String = ""
    var sessionToken: String = ""
}
