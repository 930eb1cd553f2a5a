/*
 * Holds the title, summary, link and image path of one share. Tags come only from the list
 * constructor, where null becomes an empty list. miniId and miniUrl come only from the
 * six-argument constructor; otherwise all three stay empty.
 */
package com.tencent.wegame.common.share

class ShareInfo(val title: String, val summary: String, val url: String, var imgPath: String) {

    var tags: List<String> = arrayListOf()
        private set
    var miniId = ""
        private set
    var miniUrl = ""
        private set

    constructor(title: String, summary: String, url: String, tags: List<String>?) : this(title, summary, url, "") {
        this.tags = tags ?: arrayListOf()
    }

    constructor(title: String, summary: String, url: String, imgPath: String, miniId: String, miniUrl: String) : this(title, summary, url, imgPath) {
        this.miniId = miniId
        this.miniUrl = miniUrl
    }
}
