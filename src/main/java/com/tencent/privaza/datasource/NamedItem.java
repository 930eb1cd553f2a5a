/*
 * Holds a single immutable name; CodedItem extends it with a code and a label.
 */
package com.tencent.privaza.datasource;

public class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
