/*
 * Builds the text of a WHERE clause in place: each call to create, and or andRaw appends one term,
 * literal turns values into SQL text, and toString joins the terms.
 */
package db.query;

import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The terms of a WHERE clause, joined with AND. Each value is written as an escaped SQL literal, a
 * collection as a list "(a,b)" for IN and NOT IN.
 */
public class Condition {
    private final List<String> terms = new ArrayList<String>();

    public static Condition create(String columnName, String op, Object value) {
        return new Condition().and(columnName, op, value);
    }

    public Condition and(String columnName, String op, Object value) {
        terms.add(columnName + " " + op + " " + literal(value));
        return this;
    }

    /**
     * The text is wrapped in parentheses so an OR inside it stays grouped against the AND join; it
     * is not escaped.
     */
    public Condition andRaw(String sqlWhereContent) {
        terms.add("(" + sqlWhereContent + ")");
        return this;
    }

    public int size() {
        return terms.size();
    }

    /**
     * Collections recurse per item, so a list of 3, null and "a'b" gives (3,NULL,'a''b'), and an
     * empty collection gives ().
     */
    private static String literal(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Collection) {
            StringBuilder list = new StringBuilder("(");
            for (Object item : (Collection<?>) value) {
                // A length above 1 means an item already follows the opening parenthesis, so every
                // item but the first gets a comma.
                if (list.length() > 1) {
                    list.append(',');
                }
                list.append(literal(item));
            }
            return list.append(')').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    @Override
    public String toString() {
        // With no terms this is the empty string.
        return android.text.TextUtils.join(" AND ", terms);
    }
}
