package com.tencent.wegame.splash.boot

import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ContextHolder
import java.io.File

/**
 * The boot animation the splash plays: a video the main screen downloaded on an earlier run, with the
 * content id it is reported by. isDownloaded tells that the last download finished.
 */
class BootAnimManager private constructor() {
    private val store: MMKV
        get() = MMKV.mmkvWithID(STORE)

    val isDownloaded: Boolean
        get() = store.decodeBool(KEY_DOWNLOADED, false)

    val path: String?
        get() = store.decodeString(KEY_PATH)

    val contentId: Int
        get() = store.decodeInt(KEY_CONTENT_ID, 0)

    /** The boot animation's file where the download puts it, or null while there is none. */
    fun bootAnimFile(): File? = targetFile().takeIf { it.isFile && it.length() > 0 }

    fun targetFile(): File = File(ContextHolder.getApplicationContext().filesDir, "boot/boot_anim.mp4")

    fun onDownloaded(file: File, contentId: Int) {
        store.encode(KEY_PATH, file.absolutePath)
        store.encode(KEY_CONTENT_ID, contentId)
        store.encode(KEY_DOWNLOADED, true)
    }

    /** Forgets the downloaded animation's record; the file stays until the next download replaces it. */
    fun clear() {
        store.removeValueForKey(KEY_DOWNLOADED)
        store.removeValueForKey(KEY_PATH)
    }

    companion object {
        private const val STORE = "boot_anim"
        private const val KEY_DOWNLOADED = "downloaded"
        private const val KEY_PATH = "path"
        private const val KEY_CONTENT_ID = "content_id"
        private val instance = BootAnimManager()

        @JvmStatic
        fun getInstance(): BootAnimManager = instance
    }
}
