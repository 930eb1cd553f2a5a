/*
 * Stores java.sql.Date as epoch milliseconds in an INTEGER column, with null written as null.
 */
package app.db.converter;

import android.database.Cursor;

public class SqlDateConverter implements TypeConverter<java.sql.Date, Long> {
    @Override
    public Long toColumnValue(java.sql.Date data) {
        return data == null ? null : data.getTime();
    }

    @Override
    public Long readFromCursor(Cursor c, int index) {
        return c.getLong(index);
    }

    @Override
    public java.sql.Date fromColumnValue(Long data, ClassLoader loader) {
        // Wraps the stored milliseconds in a new java.sql.Date, so 0 gives the epoch instant.
        return new java.sql.Date(data);
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
