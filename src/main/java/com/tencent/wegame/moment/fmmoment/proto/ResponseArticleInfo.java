package com.tencent.wegame.moment.fmmoment.proto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.cache.CacheResult;

/** The answer to ArticleDetailProtocol: the article in data.article_info. */
@Keep
public class ResponseArticleInfo extends CacheResult {
    public Data data;

    @Keep
    public static class Data {
        public ArticleInfo article_info;
    }

    /** An article: its title, cover, abstract and HTML content. */
    @Keep
    public static class ArticleInfo {
        private String title;
        private String cover;
        @SerializedName("abstract")
        private String abstractText;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getAbstract() {
            return abstractText;
        }

        public String getContent() {
            return content;
        }

        /** An article known only by its moment's card (title and cover), without its detail. */
        public static ArticleInfo of(String title, String cover) {
            ArticleInfo info = new ArticleInfo();
            info.title = title;
            info.cover = cover;
            return info;
        }
    }
}
