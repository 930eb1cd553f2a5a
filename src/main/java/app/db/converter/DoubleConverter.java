/*
 * Stores Double fields in REAL columns with no conversion in either direction, reading each value
 * through Cursor.getDouble.
 */
package app.db.converter;

import android.database.Cursor;

public class DoubleConverter implements TypeConverter<Double, Double> {
    @Override
    public Double readFromCursor(Cursor c, int index) {
        return c.getDouble(index);
    }

    @Override
    public Double fromColumnValue(Double data, ClassLoader loader) {
        return data;
    }

    @Override
    public Double toColumnValue(Double data) {
        return data;
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }
}
