package app.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * An open database as the db code uses it; SqliteDatabaseAdapter passes it on to SQLite.
 */
public interface Database {
    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    void close();

    boolean isOpen();

    Cursor rawQuery(String sql, String[] selectionArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    void execSQL(String sql);

    void execSqlWithArgs(String sql, Object[] bindArgs);
}
