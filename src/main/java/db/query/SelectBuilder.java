/*
 * Collects a where condition, ordering and a limit through chained calls, then renders a SELECT *
 * statement with toSql. The table name comes from TableInfo for the given entity class and module.
 * Clauses are appended in SQL order: WHERE only when the condition is non-empty, ORDER BY with
 * each added item, then LIMIT with OFFSET.
 */
package db.query;

import app.db.ModuleInfo;

import db.entity.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成 Select 查询语句
 */
public class SelectBuilder {

    protected Condition where;
    /**
     * Zero or less means no LIMIT clause is written.
     */
    protected int limit = 0;

    protected int offset = 0;

    protected List<OrderItem> orders;

    public static SelectBuilder create() {
        return new SelectBuilder();
    }

    private SelectBuilder() {

    }

    public SelectBuilder where(String columnName, String op, Object value) {
        this.where = Condition.create(columnName, op, value);
        return this;
    }

    public SelectBuilder setWhere(Condition where) {
        this.where = where;
        return this;
    }

    /**
     * Requires where or setWhere to have been called first, since this adds to the existing
     * condition object.
     */
    public SelectBuilder andWhere(String columnName, String op, Object value) {
        this.where.and(columnName, op, value);
        return this;
    }

    public SelectBuilder andWhereRaw(String sqlWhereContent) {
        this.where.andRaw(sqlWhereContent);
        return this;
    }

    public SelectBuilder orderBy(String columnName, boolean desc) {
        if (orders == null) {
            // Created on first use, so toSql can skip ORDER BY when no item was added.
            orders = new ArrayList<OrderItem>(2);
        }
        orders.add(new OrderItem(columnName, desc));
        return this;
    }

    public SelectBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public String toSql(Class<?> entityType, ModuleInfo moduleInfo) {

        String tableName = TableInfo.getInstance(entityType, moduleInfo).getTableName();

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append("*").append(" FROM ").append(tableName);
        if (null != where && where.size() > 0) {
            sb.append(" WHERE ").append(where.toString());
        }

        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                // The first item opens ORDER BY and later ones are joined with commas; a DESC
                // followed by b ASC gives " ORDER BY a DESC ,b ASC".
                if (i > 0) {
                    sb.append(" ,").append(orders.get(i).toString());
                } else {
                    sb.append(" ORDER BY ").append(orders.get(i).toString());
                }
            }
        }

        if (limit > 0) {
            // OFFSET is always written alongside the limit, so setLimit(10) gives " LIMIT 10
            // OFFSET 0".
            sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }

    protected static class OrderItem {
        private String column;
        private boolean descending;

        public OrderItem(String column, boolean desc) {
            this.column = column;
            this.descending = desc;
        }

        @Override
        public String toString() {
            return column + (descending ? " DESC" : " ASC");
        }

    }
}
