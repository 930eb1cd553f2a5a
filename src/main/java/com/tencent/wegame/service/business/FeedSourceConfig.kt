/*
 * Holds the source code and version constants in the companion. It also defines the FeedSourceType
 * enum, which ties each feed content kind to a numeric code and converts a code back into its
 * kind.
 */
package com.tencent.wegame.service.business

class FeedSourceConfig {

    companion object {

        /**
         * 来源码
         */
        val sourceCode = "601"

        /**
         * 来源版本号
         */
        val sourceVersion = 1
    }

    /**
     * Constants are not listed in code order (WE_ARTICLEH5 is 11 but comes before WE_VIDEO_UGC at
     * 8), so ordinal and code differ for most entries.
     */
    enum class FeedSourceType(val code: Int) {

        UNKNOW(0),//未知
        RE_ARTICLE(1), //天天看点-文章
        RE_VIDEO(2),//天天看点-视频
        RE_EVALUATION(3),//天天看点-测评
        WE_POST(5),//微游戏-帖子
        WE_ARTICLEH5(11),//微游戏-新闻h5
        WE_VIDEO_UGC(8),//微游戏-视频
        WE_VIDEO_TVK(6),//微游戏原生视频
        WE_TEXT(4),//微游戏动态
        WE_GALLERY(10),//微游戏组图
        WE_GAMEARTICLE(12),//游戏资讯
        WE_GAMEVIDEO(13),//游戏视频
        WE_GAMESINGLEHOMEPAGE(88),//游戏流式
        WE_GAMEHOMEPAGE(100);//新微游戏主页

        companion object {

            /**
             * Compares the code with each constant's code. Any unlisted value, such as 7 or 9,
             * yields UNKNOW, and 0 also lands there through the else branch.
             */
            fun fromCode(code: Int): FeedSourceType {
                return when (code) {
                    RE_ARTICLE.code -> RE_ARTICLE
                    RE_VIDEO.code -> RE_VIDEO
                    RE_EVALUATION.code -> RE_EVALUATION
                    WE_POST.code -> WE_POST
                    WE_ARTICLEH5.code -> WE_ARTICLEH5
                    WE_VIDEO_UGC.code -> WE_VIDEO_UGC
                    WE_VIDEO_TVK.code -> WE_VIDEO_TVK
                    WE_TEXT.code -> WE_TEXT
                    WE_GALLERY.code -> WE_GALLERY
                    WE_GAMEARTICLE.code -> WE_GAMEARTICLE
                    WE_GAMEVIDEO.code -> WE_GAMEVIDEO
                    WE_GAMESINGLEHOMEPAGE.code -> WE_GAMESINGLEHOMEPAGE
                    WE_GAMEHOMEPAGE.code -> WE_GAMEHOMEPAGE
                    else -> UNKNOW
                }
            }

        }

    }
}
