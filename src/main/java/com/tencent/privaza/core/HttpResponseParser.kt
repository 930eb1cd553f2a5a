/*
 * Turns a JSON response string into an object of a requested type with Gson, checking a code, msg
 * and data envelope first. A code of 402 or 401 ends in HttpErrorException carrying a localized
 * message, and 402 is also reported as an event with the requested type. When the body has code,
 * msg and data and the target type is not ResultWrap, code 0 unwraps data and any other code
 * throws ServerErrorException with msg. Every other body, including one aimed at ResultWrap, is
 * parsed whole into the type.
 */
package com.tencent.privaza.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.privaza.report.ReportHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import app.log2.Logger
import app.cache.RetrofitCacheHttp as HttpErrors
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashMap
import com.tencent.wegame.core.ResultWrap

/**
 * http结果解析类
 */
object HttpResponseParser {

    /**
     * Returns null when Gson yields null for the body or when data is JSON null.
     */
    fun <T> parseResponse(response: String, gson: Gson, type: Type): T? {
        @Suppress("UNCHECKED_CAST")
        return doParse(response, gson, type,
            { rsp: JsonObject, t: Type -> gson.fromJson(rsp.toString(), t) },
            { rsp: String, t: Type -> gson.fromJson(rsp, t) }
        ) as? T
    }

    private fun doParse(
        response: String,
        gson: Gson,
        type: Type,
        objectParser: (JsonObject, Type) -> Any,
        stringParser: (String, Type) -> Any
    ): Any? {
        val jsonElement = gson.fromJson(response, JsonObject::class.java) ?: return null

        if (jsonElement.has("code")) {
            // code must be numeric; asInt throws otherwise.
            val codeValue = jsonElement.get("code").asInt

            if (codeValue == 402) {
                Logger.e(TAG, "doErrorRsp TicketExpireException code:$codeValue, type:$type")
                reportTicketExpire(type)
                throw HttpErrorException(
                    402,
                    AppUtils.getString(R.string.wg_http_parse)
                )
            }

            if (codeValue == 401) {
                Logger.e(TAG, "doErrorRsp TicketExpireException code:$codeValue, type:$type")
                throw HttpErrorException(
                    401,
                    AppUtils.getString(R.string.wg_http_parse)
                )
            }

            if (jsonElement.has("msg")) {
                if (jsonElement.has("data")) {
                    var isResultWrap = false
                    // The flag is true when the raw target type is anything other than ResultWrap;
                    // a type that is neither a Class nor a ParameterizedType leaves it false, so
                    // the whole body is parsed.
                    if (type is ParameterizedType) {
                        isResultWrap = type.rawType != ResultWrap::class.java
                    } else if (type is Class<*>) {
                        isResultWrap = type != ResultWrap::class.java
                    }

                    if (isResultWrap) {
                        // E.g. {"code":0,"msg":"ok","data":{"id":1}} parses {"id":1} into the
                        // type, data [1,2] goes through stringParser as "[1,2]", and data null
                        // returns null.
                        if (codeValue == 0) {
                            val dataElement = jsonElement.get("data")
                            if (dataElement.isJsonNull) return null
                            if (!dataElement.isJsonObject) return stringParser(dataElement.toString(), type)
                            return objectParser(dataElement.asJsonObject, type)
                        } else {
                            val msgValue = jsonElement.get("msg").asString
                            Logger.e(TAG, "error code:$codeValue, type:$type")
                            throw ServerErrorException(codeValue, msgValue)
                        }
                    }
                }
            }
        }
        // Reached when code is absent, msg or data is missing, or the target is ResultWrap; a
        // non-zero code is then not treated as an error.
        return stringParser(response, type)
    }

    private fun reportTicketExpire(type: Type) {
        val extInfo = HashMap<String, String>()
        // type.toString() is the only extra information sent with the event.
        extInfo["rspType"] = type.toString()
        ReportHelper.reportEvent("RequestTicketExpire", java.util.Properties().apply { putAll(extInfo) })
    }

    /**
     * 带错误码的异常
     */
    open class HttpErrorException(code: Int, msg: String) : HttpErrors.ApiException(code, msg)

    /**
     * 无错误码的异常
     */
    open class ServerErrorException(i: Int, msg: String) : IOException(msg)

    private val TAG = "WgHttpParse|HttpLogging"
}
