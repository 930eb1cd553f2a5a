/*
 * Holds an index name and its column names; the flag passed to setUnique is not stored.
 */
package db.entity;

/**
 * 表的索引信息
 */
public class IndexInfo {

    private String name;

    private String[] columns;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public void setUnique(boolean isUnique) {
        // 空实现
    }
}
