/*
 * Empty marker type for the extra payload of a download detail.
 */
package f.r.quickdownload

interface DownloadExtra
