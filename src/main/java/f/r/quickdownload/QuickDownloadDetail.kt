/*
 * Describes a download's attributes; most are typed by empty marker interfaces nested here or by
 * DownloadExtra, leaving their content to the types that implement them.
 */
package f.r.quickdownload

class QuickDownloadDetail {
    // 主要属性
    val source: DownloadSource
        get() = throw NullPointerException()
    /** 标题 */
    val title: String
        get() = throw NullPointerException()
    val extra: DownloadExtra
        get() = throw NullPointerException()
    val length: Int
        get() = throw NullPointerException()
    val category: DownloadCategory
        get() = throw NullPointerException()
    /** 缩略图 */
    val thumbnail: DownloadThumbnail
        get() = throw NullPointerException()
    /** 清晰度 */
    val quality: DownloadQuality
        get() = throw NullPointerException()

    interface DownloadCategory

    interface DownloadQuality

    interface DownloadThumbnail

    interface DownloadSource
}
