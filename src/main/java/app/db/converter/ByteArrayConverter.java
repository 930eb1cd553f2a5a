/*
 * Stores byte arrays in BLOB columns with no conversion: the blob from the cursor is returned as
 * read, and the same array reference is passed through on write.
 */
package app.db.converter;

import android.database.Cursor;

public class ByteArrayConverter implements TypeConverter<byte[], byte[]> {

    @Override
    public byte[] readFromCursor(Cursor c, int index) {
        return c.getBlob(index);
    }

    @Override
    public byte[] fromColumnValue(byte[] data, ClassLoader loader) {
        return data;
    }

    @Override
    public byte[] toColumnValue(byte[] data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "BLOB";
    }
}
