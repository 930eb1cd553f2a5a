package com.tencent.privaza.datasource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.list.adapter.core.DsContext;

public interface DataLoader {

    class LoadResult {
        public Object cursor;
        public Object data;
        public boolean hasMore;
        /**
         * items defaults to an immutable empty list, so assign a new list rather than adding to
         * it.
         */
        public List items = Collections.emptyList();
        public Map<Object, String> messages = new HashMap<>();

        /** The items, as loaders that call them beans read and set them. */
        public List getBeans() {
            return items;
        }

        public void setBeans(List beans) {
            items = beans;
        }

        /** The scene of each bean, as the profile page's loader calls it. */
        public Map<Object, String> getBean2Scene() {
            return messages;
        }
    }

    interface Callback2<Result> {
        void onResult(int code, String msg, Result result);
    }

    /**
     * The result is delivered through callback together with a code and a message.
     */
    void load(DsContext context, boolean init, boolean more, Object cursor, Callback2<LoadResult> callback);
}
