/*
 * Construction does all the schema work. The constructor resolves the TableInfo for the entity
 * class, applies any given indexes and runs createTable, so every instance has issued its CREATE
 * statements before its first save or query. Writes fill ContentValues through put. Keyed lookups
 * build their WHERE clauses from the table's id columns through keySql and singleKey. Every read
 * goes through the private query, which turns each cursor row into an entity with CursorUtils. A
 * single versions table, shared by every DbSchema on the same database, records each table's
 * version by name.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.db.annotation.Table;
import app.util.Closer;
import db.entity.ColumnEntity;
import db.entity.IdEntity;
import db.entity.IndexInfo;
import db.entity.TableInfo;
import db.exception.DbException;
import db.query.CursorUtils;
import db.query.SelectBuilder;
import db.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of one entity class in a database: creates it (and its indexes) on first use, hands a
 * changed table version to the DbCallback, and saves, reads, updates and deletes entities.
 */
public class DbSchema<T> {

    /**
     * Told when the database or one of its tables changes version.
     */
    public interface DbCallback {
        void onDatabaseUpgrade(Database database, int oldVersion, int newVersion);

        void onDatabaseDowngrade(Database database, int oldVersion, int newVersion);

        /**
         * Called from createTable before its CREATE TABLE IF NOT EXISTS runs, so the old table is
         * still in place when the callback sees it.
         */
        void onTableUpgrade(Database database, String tableName, int oldVersion, int newVersion);

        void onTableDowngrade(Database database, String tableName, int oldVersion, int newVersion);
    }

    /**
     * Holds one row per table name with the version that table was last set up with; every
     * DbSchema on the database reads and writes it.
     */
    private static final String VERSIONS_TABLE = "_table_versions";
    /**
     * Extra TEXT column, added only to tables with key columns; save fills it with the entity's
     * runtime class name when the Table annotation sets dynamicClass, and with null otherwise.
     */
    private static final String DYNAMIC_CLASS = "_reserved_dynamic_class";

    private final Database database;
    private final Class<T> entityClass;
    private final ModuleInfo moduleInfo;
    private final TableInfo table;

    public DbSchema(Database database, Class<T> entityClass, String tableName, List<IndexInfo> indexes, DbCallback callback) {
        this.database = database;
        this.entityClass = entityClass;
        this.moduleInfo = new ModuleInfo(this, tableName, entityClass.getClassLoader());
        this.table = TableInfo.getInstance(entityClass, moduleInfo);
        // Null leaves the indexes TableInfo already holds untouched.
        if (indexes != null) {
            table.setIndexes(indexes);
        }
        // Runs last, so table info and indexes are set before the CREATE statements are built from
        // them.
        createTable(callback);
    }

    private void createTable(DbCallback callback) {
        String name = table.getTableName();
        // Created on every construction because the version lookup right below reads from it.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + VERSIONS_TABLE + " (name TEXT PRIMARY KEY, version INTEGER)");
        Cursor cursor = database.rawQuery("SELECT version FROM " + VERSIONS_TABLE + " WHERE name = ?", new String[]{name});
        // Stays null while the name has no row yet, as on a table's first setup, so no version
        // callback fires then.
        Integer stored = null;
        try {
            if (cursor.moveToFirst()) {
                stored = cursor.getInt(0);
            }
        } finally {
            Closer.close(cursor);
        }
        // Stored 2 and current 3 calls onTableUpgrade(db, name, 2, 3); stored 3 and current 2
        // calls onTableDowngrade. If a callback drops the table, the CREATE below rebuilds it with
        // the current columns.
        if (stored != null && stored != table.getVersion() && callback != null) {
            if (stored < table.getVersion()) {
                callback.onTableUpgrade(database, name, stored, table.getVersion());
            } else {
                callback.onTableDowngrade(database, name, stored, table.getVersion());
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        List<String> keys = new ArrayList<String>();
        boolean autoIncrement = false;
        for (IdEntity id : table.getIdColumns()) {
            keys.add(id.getColumnName());
            // Only a lone auto-increment key gets an inline PRIMARY KEY AUTOINCREMENT; with two or
            // more key columns the flag stays false and the composite clause below is used
            // instead.
            autoIncrement = id.isAutoIncrement() && table.getIdColumns().size() == 1;
            sql.append(id.getColumnName()).append(' ').append(id.getColumnType());
            sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT, " : ", ");
        }
        if (table.hasIdColumn()) {
            sql.append(DYNAMIC_CLASS).append(" TEXT, ");
        }
        for (ColumnEntity column : table.columnEntities.values()) {
            sql.append(column.getColumnName()).append(' ').append(column.getColumnType());
            sql.append(column.isNullable() ? "" : " NOT NULL").append(column.isUnique() ? " UNIQUE" : "").append(", ");
        }
        // Keys without inline AUTOINCREMENT become a table constraint; for example, keys a and b
        // give PRIMARY KEY (a,b).
        if (!keys.isEmpty() && !autoIncrement) {
            sql.append("PRIMARY KEY (").append(TextUtils.join(",", keys)).append("), ");
        }
        // Removes the ", " that every appended column or clause ends with; this relies on at least
        // one part having been appended.
        sql.setLength(sql.length() - 2);
        database.execSQL(sql.append(')').toString());
        for (IndexInfo index : table.getIndexes()) {
            // Index names carry the table name as a prefix; for example, table msg with index seq
            // gives msg_seq, so the same index name on two tables does not clash.
            database.execSQL("CREATE INDEX IF NOT EXISTS " + name + "_" + index.getName() + " ON " + name
                    + " (" + TextUtils.join(",", index.getColumns()) + ")");
        }
        // Recorded after the table exists, so the next construction compares against this version.
        database.execSqlWithArgs("INSERT OR REPLACE INTO " + VERSIONS_TABLE + " (name, version) VALUES (?, ?)",
                new Object[]{name, table.getVersion()});
    }

    /**
     * Updates the row with the entity's key, or inserts one; an auto-increment key that was left
     * unset is given the new row's id.
     */
    public void save(T entity) {
        ContentValues values = new ContentValues();
        // Starts true only for tables with key columns, and turns false as soon as any key value
        // is null; save then skips the update and inserts.
        boolean keyed = table.hasIdColumn();
        for (IdEntity id : table.getIdColumns()) {
            Object value = id.getDbValue(entity);
            keyed &= value != null;
            put(values, id.getColumnName(), value);
        }
        if (table.hasIdColumn()) {
            Table annotation = entityClass.getAnnotation(Table.class);
            values.put(DYNAMIC_CLASS, annotation != null && annotation.dynamicClass() ? entity.getClass().getName() : null);
        }
        for (ColumnEntity column : table.columnEntities.values()) {
            put(values, column.getColumnName(), column.getDbValue(entity));
        }
        // An update that matches no row returns 0 and falls through to insert, so a new entity
        // with a preset key is inserted.
        if (keyed) {
            if (database.update(table.getTableName(), values, keySql(), strings(keyArgs(entity))) > 0) {
                return;
            }
        }
        long rowId = database.insert(table.getTableName(), null, values);
        // insert reports failure as -1, which becomes a DbException here.
        if (rowId == -1) {
            throw new DbException("cannot save into " + table.getTableName());
        }
        // Only auto-increment keys that are still null on the entity get the new row id; a key the
        // caller set is left as it is.
        for (IdEntity id : table.getIdColumns()) {
            if (id.isAutoIncrement() && id.getDbValue(entity) == null) {
                id.setId(entity, rowId);
            }
        }
    }

    public void saveAll(List<T> entities) {
        // All saves share one transaction. setTransactionSuccessful is reached only if every save
        // returns, so an exception from one save rolls back the ones before it.
        database.beginTransaction();
        try {
            for (T entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public T findById(Object id) {
        // The id goes through ColumnEntity.toDbValue and then String.valueOf, because rawQuery
        // binds string arguments; singleKey throws for keyless or composite-key tables.
        List<T> found = query("SELECT * FROM " + table.getTableName() + " WHERE " + singleKey() + " = ? LIMIT 1",
                new String[]{String.valueOf(ColumnEntity.toDbValue(id))});
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> findAll() {
        return query("SELECT * FROM " + table.getTableName(), null);
    }

    public List<T> query(SelectBuilder select) {
        // The SQL from the builder runs with no bound arguments, so any values must already be in
        // the text it returns.
        return query(select.toSql(entityClass, moduleInfo), null);
    }

    /**
     * Writes the given column values into every row that the condition matches.
     */
    public int update(ContentValues values, WhereCondition where) {
        // Returns the count of changed rows; the condition's arguments are turned to strings, and
        // null arguments stay null.
        return database.update(table.getTableName(), values, where.getSql(), strings(where.getArgs()));
    }

    public void delete(T entity) {
        // Matches on every key column with the entity's current key values; keySql throws when the
        // table has no key column.
        database.execSqlWithArgs("DELETE FROM " + table.getTableName() + " WHERE " + keySql(), keyArgs(entity));
    }

    public void deleteById(Object id) {
        database.execSqlWithArgs("DELETE FROM " + table.getTableName() + " WHERE " + singleKey() + " = ?",
                new Object[]{ColumnEntity.toDbValue(id)});
    }

    /**
     * Rows that CursorUtils maps to null are dropped, so the list can be shorter than the cursor;
     * the cursor is closed even if a conversion throws.
     */
    private List<T> query(String sql, String[] args) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = CursorUtils.fromCursor(cursor, entityClass, moduleInfo);
                if (entity != null) {
                    result.add(entity);
                }
            }
        } finally {
            Closer.close(cursor);
        }
        return result;
    }

    private String singleKey() {
        // Exactly one key column is required; tables with no key or a composite key are rejected.
        if (table.getIdColumns().size() != 1) {
            throw new DbException(table.getTableName() + " has no single key column");
        }
        return table.getIdColumns().get(0).getColumnName();
    }

    /**
     * Key columns a and b give "a = ? AND b = ?", in the same getIdColumns order that keyArgs
     * uses, so the placeholders line up with the values.
     */
    private String keySql() {
        if (!table.hasIdColumn()) {
            throw new DbException(table.getTableName() + " has no key column");
        }
        List<String> terms = new ArrayList<String>();
        for (IdEntity id : table.getIdColumns()) {
            terms.add(id.getColumnName() + " = ?");
        }
        return TextUtils.join(" AND ", terms);
    }

    private Object[] keyArgs(T entity) {
        List<Object> args = new ArrayList<Object>();
        for (IdEntity id : table.getIdColumns()) {
            args.add(id.getDbValue(entity));
        }
        return args.toArray();
    }

    /**
     * A null array stays null; each element is turned into a string with String.valueOf, and null
     * elements stay null.
     */
    private static String[] strings(Object[] args) {
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return strings;
    }

    /**
     * Picks the ContentValues overload by runtime type. Float and Double are widened to double,
     * any other Number is stored through longValue (an Integer 7 becomes long 7), and any
     * remaining type is stored as its toString().
     */
    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else {
            values.put(column, value.toString());
        }
    }
}
