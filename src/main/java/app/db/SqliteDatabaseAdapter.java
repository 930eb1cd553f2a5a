/*
 * Adapts Android's SQLiteDatabase to the Database interface by forwarding each call unchanged;
 * DbManager wraps each writable database it opens this way.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteDatabaseAdapter implements Database {

    private SQLiteDatabase db;

    public SqliteDatabaseAdapter(SQLiteDatabase db) {
        // Rejecting null here means no later forwarding call can hit a null database.
        if (db == null) {
            throw new IllegalArgumentException("SQLiteDatabase cannot be null!");
        }
        this.db = db;
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        // Per Android's rules, if setTransactionSuccessful was not called since beginTransaction,
        // this rolls the transaction back.
        db.endTransaction();
    }

    @Override
    public void close() {
        db.close();
    }

    @Override
    public boolean isOpen() {
        return db.isOpen();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] bindArgs) {
        // Binds bindArgs to the ? placeholders in sql, in order.
        db.execSQL(sql, bindArgs);
    }
}
