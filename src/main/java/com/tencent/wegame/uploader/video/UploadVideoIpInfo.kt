/*
 * Carries the upload server address, key and file id from the reply, plus local file data whose
 * fields are marked transient so serializers that honour that skip them.
 */
package com.tencent.wegame.uploader.video

import androidx.annotation.Keep
import java.io.File

@Keep
class UploadVideoIpInfo {
    var exists:String = ""
    var svr_ip:String = "" // 服务器ip
    var svr_port:String = "" // 服务器端口
    var upload_key:String = ""
    var fileid: String = ""

    @Transient
    var file: File? = null
    @Transient
    var fileSize: Long = 0
    @Transient
    var filesha: String? = null

    // High 32 bits of the file size
    fun fileSizeH(): Int {
        // Shifts out the low 32 bits, e.g. a size of 0x1_0000_0005 gives 1, and any size below 4
        // GiB gives 0.
        return (fileSize shr 32).toInt()
    }

    override fun toString(): String {
        return "exists:$exists, svr_ip:$svr_ip, svr_port:$svr_port, upload_key:$upload_key, fileid:$fileid"
    }
}
