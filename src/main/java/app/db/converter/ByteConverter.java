/*
 * Stores Byte fields in INTEGER columns, passing values through unchanged on write and when
 * converting from the column value.
 */
package app.db.converter;

import android.database.Cursor;

public class ByteConverter implements TypeConverter<Byte, Byte> {
    @Override
    public Byte readFromCursor(Cursor c, int index) {
        // The int from the cursor is narrowed to a byte, so a stored 300 reads back as 44.
        return (byte)c.getInt(index);
    }

    @Override
    public Byte fromColumnValue(Byte data, ClassLoader loader) {
        return data;
    }

    @Override
    public Byte toColumnValue(Byte data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
