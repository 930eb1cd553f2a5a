/*
 * One download request: its url plus mutable name, folder, path and checksum fields.
 */
package f.r.quickdownload

/**
 * 下载任务
 */
open class QuickDownloadTask(
    open val url: String
) {
    /** 文件名 */
    var fileName:String = ""
    /** 文件夹 */
    var folder:String = ""
    var filePath:String = ""
    var md5:String = ""
}
