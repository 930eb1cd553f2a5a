/*
 * Adds an integer code and a label to the name held by NamedItem; all three fields are final.
 */
package com.tencent.privaza.datasource;

public class CodedItem extends NamedItem {

    public final int code;
    public final String label;

    public CodedItem(String name, int code, String label) {
        super(name);

        this.code = code;
        this.label = label;
    }

}
