/*
 * Stores Long fields in INTEGER columns with no conversion in either direction, reading each value
 * through Cursor.getLong.
 */
package app.db.converter;

import android.database.Cursor;

public class LongConverter implements TypeConverter<Long, Long> {
    @Override
    public Long readFromCursor(Cursor c, int index) {
        return c.getLong(index);
    }

    @Override
    public Long fromColumnValue(Long data, ClassLoader loader) {
        return data;
    }

    @Override
    public Long toColumnValue(Long data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
