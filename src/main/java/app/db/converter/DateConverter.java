/*
 * Stores java.util.Date as epoch milliseconds in an INTEGER column, with null written as null.
 */
package app.db.converter;

import android.database.Cursor;

public class DateConverter implements TypeConverter<java.util.Date, Long> {
    @Override
    public Long toColumnValue(java.util.Date data) {
        return data == null ? null : data.getTime();
    }

    @Override
    public Long readFromCursor(Cursor c, int index) {
        return c.getLong(index);
    }

    @Override
    public java.util.Date fromColumnValue(Long data, ClassLoader loader) {
        // Wraps the stored milliseconds in a new Date, so 0 gives the epoch instant and 86400000
        // one day after it.
        return new java.util.Date(data);
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
