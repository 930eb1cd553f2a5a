package app.db;

import android.content.Context;

/**
 * Opens a named database once and hands out its Database.
 */
public interface DatabaseOpener {
    void open(Context context, String databaseName, int version, DbSchema.DbCallback listener);

    Database getDatabase();
}
