/*
 * Builds the absolute path of a named database inside a "db" folder in the app's external files
 * directory.
 */
package app.db.util;

import android.content.Context;

import java.io.File;

public class DbPathUtils {
    public static String getDatabasePath(Context context, String dbName) {
        return new File(context.getExternalFilesDir(null), "db/" + dbName).getAbsolutePath();
    }
}
