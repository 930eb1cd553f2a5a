/*
 * Stores Float fields in REAL columns with no conversion in either direction, reading each value
 * through Cursor.getFloat.
 */
package app.db.converter;

import android.database.Cursor;

public class FloatConverter implements TypeConverter<Float, Float> {
    @Override
    public Float readFromCursor(Cursor c, int index) {
        return c.getFloat(index);
    }

    @Override
    public Float fromColumnValue(Float data, ClassLoader loader) {
        return data;
    }

    @Override
    public Float toColumnValue(Float data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }
}
