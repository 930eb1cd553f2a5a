/*
 * Stores Integer fields in INTEGER columns with no conversion in either direction, reading each
 * value through Cursor.getInt.
 */
package app.db.converter;

import android.database.Cursor;

public class IntegerConverter implements TypeConverter<Integer, Integer> {
    @Override
    public Integer readFromCursor(Cursor c, int index) {
        return c.getInt(index);
    }

    @Override
    public Integer fromColumnValue(Integer data, ClassLoader loader) {
        return data;
    }

    @Override
    public Integer toColumnValue(Integer data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
