/*
 * Helpers that normalize, read and rewrite URL strings and their query parameters. addHttpScheme
 * adds an https prefix to strings that lack one. getOrgIdFromIntent returns the first non-empty id
 * among several keys in the intent's data URI. buildOrgQuery writes one id under two keys, and
 * replaceQueryParam swaps a parameter's value by regex. appendGameId adds game_id inside an
 * encoded url parameter through replaceQueryParam, or to the URI itself when there is none.
 */
package com.tencent.wegame.moment.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import java.net.URLEncoder

object UrlUtils {

    @JvmStatic
    fun addHttpScheme(url: String?): String? {
        var url = url
        // Null and empty input come back unchanged, so the !! below never sees null.
        if (TextUtils.isEmpty(url)) {
            return url
        }
        if (url!!.startsWith("http://") || url.startsWith("https://")) {
            return url
        }
        url = "https://$url"
        return url
    }

    //从intent中获取当前orgId
    @JvmStatic
    fun getOrgIdFromIntent(intent: Intent?): String {
        // Keys are tried in this order, and the first non-empty value wins.
        val orgIdKey = listOf("org_id", "orgId", "orgid", "game_id", "gameId")
        orgIdKey?.forEach { key ->
            val realOrgId = intent?.data?.getQueryParameter(key) ?: ""
            if (!realOrgId.isNullOrEmpty()) {
                return realOrgId
            }
        }
        // Last fallback key; a null intent, missing data or absent parameter all give an empty
        // string.
        return intent?.data?.getQueryParameter("gameid") ?: ""
    }

    @JvmStatic
    fun buildOrgQuery(orgKey:String,gameKey:String,orgId:String):String{
        // Both keys get the same id, and nothing is URL-encoded: ("org_id", "game_id", "7") gives
        // "org_id=7&game_id=7".
        return "${orgKey}=${orgId}&${gameKey}=${orgId}"
    }

    @JvmStatic
    public fun replaceQueryParam(url:String,key:String,value:String):String{
        var replaceResult = url
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Matches key= and its value up to the next & or the end; every match is replaced, and
            // a url without the key comes back unchanged.
            val regex = "($key=[^&]*)"
            replaceResult = Regex(regex).replace(url,"$key=$value")
        }
        return replaceResult
    }

    @JvmStatic
    fun appendGameId(uri: Uri?, gameId: Long): String? {
        if (uri == null) return null
        try {
            // When a url parameter is present, game_id goes inside that nested URL instead of onto
            // the outer URI.
            val queryParameterName = uri.queryParameterNames
            for (queryName in queryParameterName) {
                if (queryName.equals("url")) {
                    val queryParameter = uri.getQueryParameter(queryName)
                    // The separator depends on whether the nested URL already has a query; nested
                    // "h.com/p" with id 5 becomes the encoded "h.com/p?game_id=5", which is then
                    // written back as the url value.
                    return if (queryParameter.contains("?")) {
                        replaceQueryParam(uri.toString(), "url",
                            URLEncoder.encode(queryParameter +
                                "&game_id=$gameId", "UTF-8"))
                    } else {
                        replaceQueryParam(uri.toString(), "url",
                            URLEncoder.encode(queryParameter +
                                "?game_id=$gameId", "UTF-8"))
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure while reading or encoding gives null rather than a partly built string.
            return null
        }
        return if (uri.toString().contains('?')) {
            "$uri&game_id=$gameId"
        } else {
            "$uri?game_id=$gameId"
        }
    }
}
