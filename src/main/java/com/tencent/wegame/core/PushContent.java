package com.tencent.wegame.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A push message's custom content (JSON): the page URL the message leads to. */
class PushContent {
    private final String url;

    private PushContent(String url) {
        this.url = url;
    }

    /** null when the content is missing or no JSON object. */
    static PushContent parse(String customContent) {
        if (customContent == null) {
            return null;
        }
        try {
            return new PushContent(new JSONObject(customContent).optString("url"));
        } catch (JSONException e) {
            return null;
        }
    }

    String getUrl() {
        return url;
    }
}
