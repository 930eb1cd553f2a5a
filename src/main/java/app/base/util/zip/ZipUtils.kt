package app.base.util.zip

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Zips a file or a folder's files (paths kept below it) into one archive, leaving out what the filter excludes. */
object ZipUtils {

    interface Filter {
        /** True leaves the file out of the archive. */
        fun exclude(file: File): Boolean
    }

    fun zip(source: File, zipPath: String, filter: Filter?) {
        ZipOutputStream(FileOutputStream(zipPath)).use { out ->
            add(out, source, source.name, filter, File(zipPath).canonicalFile)
        }
    }

    private fun add(out: ZipOutputStream, file: File, name: String, filter: Filter?, archive: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { add(out, it, name + "/" + it.name, filter, archive) }
            return
        }
        if (file.canonicalFile == archive || filter?.exclude(file) == true) {
            return
        }
        out.putNextEntry(ZipEntry(name))
        file.inputStream().use { it.copyTo(out) }
        out.closeEntry()
    }
}
