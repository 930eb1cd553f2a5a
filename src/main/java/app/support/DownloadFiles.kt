package app.support

import com.tencent.wegame.core.ContextHolder
import java.io.File

/**
 * Where downloads are saved: the file named after the url's last path segment, in filePath when one is
 * given, else in the app's own downloads folder.
 */
class DownloadFiles {

    fun getDownloadFile(url: String, filePath: String): File {
        val dir = if (filePath.isNotEmpty()) File(filePath) else File(ContextHolder.getApplicationContext().filesDir, "downloads")
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { url.hashCode().toString() }
        return File(dir, name)
    }

    companion object {
        @JvmField
        val shared = DownloadFiles()
    }
}
