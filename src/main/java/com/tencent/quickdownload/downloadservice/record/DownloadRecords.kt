package com.tencent.quickdownload.downloadservice.record

import android.content.Context
import com.tencent.wegame.core.ContextHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * Progress and finish of each url the service has downloaded, kept in preferences so that they outlive
 * the process (in memory only until the application is handed in).
 */
object DownloadRecords {

    class Record(val url: String, val progress: Int, val isFinished: Boolean)

    private val records = ConcurrentHashMap<String, Record>()

    private fun prefs() = ContextHolder.getApplicationContext()?.getSharedPreferences("download_records", Context.MODE_PRIVATE)

    fun record(url: String, progress: Int, isFinished: Boolean) {
        records[url] = Record(url, progress, isFinished)
        prefs()?.edit()?.putString(url, "$progress,$isFinished")?.apply()
    }

    fun find(url: String): Record? {
        records[url]?.let { return it }
        val stored = prefs()?.getString(url, null) ?: return null
        return Record(url, stored.substringBefore(',').toInt(), stored.substringAfter(',').toBoolean())
    }
}
