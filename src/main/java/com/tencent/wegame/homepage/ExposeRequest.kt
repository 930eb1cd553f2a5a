/*
 * Holds the fields of an expose report and flattens them into one JSON string, which matches the
 * single string parameter that ExposeService.upload takes. appid defaults to 103.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class ExposeRequest {
    var uid: String? = null
    var type: String? = null
    var uuid: String? = null
    var reason: String? = null
    var desc: String? = null
    var content: String? = null
    var appid = 103

    /**
     * 提交的json字符串
     */
    fun toJsonFormat(): String {
        // In org.json, putting a null value removes the key, so unset fields are left out of the
        // output rather than written as null.
        val json = JSONObject()
        json.put("uid", uid)
        json.put("type", type)
        json.put("uuid", uuid)
        json.put("reason", reason)
        json.put("desc", desc)
        json.put("content", content)
        json.put("appid", appid)
        return json.toString()
    }
}
