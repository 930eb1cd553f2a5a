/*
 * Maps Boolean fields to INTEGER columns, writing true as 1, false as 0 and null as null.
 */
package app.db.converter;

import android.database.Cursor;

public class BooleanConverter implements TypeConverter<Boolean, Integer> {
    @Override
    public Integer readFromCursor(Cursor c, int index) {
        return c.getInt(index);
    }

    @Override
    public Boolean fromColumnValue(Integer data, ClassLoader loader) {
        // Only a stored 1 reads back as true; any other number, such as 2 or -1, reads back as
        // false.
        return data == 1;
    }

    @Override
    public Integer toColumnValue(Boolean data) {
        if(data == null) {
            return null;
        } else {
            return (data) ? 1 : 0;
        }
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
