/*
 * Stores Character fields as their integer character code in an INTEGER column.
 */
package app.db.converter;

import android.database.Cursor;

public class CharacterConverter implements TypeConverter<Character, Integer> {
    @Override
    public Integer toColumnValue(Character data) {
        // For example 'A' is written as 65, and null stays null.
        return data == null ? null : (int) data;
    }

    @Override
    public Integer readFromCursor(Cursor c, int index) {
        return c.getInt(index);
    }

    @Override
    public Character fromColumnValue(Integer data, ClassLoader loader) {
        // The cast keeps the low 16 bits of the stored int, so 65 reads back as 'A'.
        return (char) data.intValue();
    }

    @Override
    public String getSqlType() {
        return "INTEGER";
    }
}
