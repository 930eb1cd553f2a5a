package db.query;

/**
 * Builds a one-term WhereCondition with its value as a parameter.
 */
public class WhereClause {
    public static WhereCondition build(String columnName, String op, Object value) {
        WhereCondition where = new WhereCondition(columnName + " " + op + " ?");
        where.addArg(value);
        return where;
    }
}
