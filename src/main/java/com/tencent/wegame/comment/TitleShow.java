/*
 * Title data with id, name, value fields and a list of icon items.
 */
package com.tencent.wegame.comment;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
class TitleShow {
    ArrayList<Item> icons = new ArrayList();
    int id;
    String name;
    int num_type;
    int value;

    @Keep
    class Item {
        /**
         * Read from the JSON key hight as spelled, since no SerializedName renames it.
         */
        int hight;
        String url;
        int width;

        Item() {
        }
    }

    TitleShow() {
    }
}
