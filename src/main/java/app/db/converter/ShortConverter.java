/*
 * Stores Short fields in INTEGER columns with no conversion in either direction, reading each
 * value through Cursor.getShort.
 */
package app.db.converter;

import android.database.Cursor;

public class ShortConverter implements TypeConverter<Short, Short> {
    @Override
    public Short readFromCursor(Cursor c, int index) {
        return c.getShort(index);
    }

    @Override
    public Short fromColumnValue(Short data, ClassLoader loader) {
        return data;
    }

    @Override
    public Short toColumnValue(Short data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
