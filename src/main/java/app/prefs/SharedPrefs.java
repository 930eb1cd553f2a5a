/*
 * Opens a private SharedPreferences file whose name joins the package name, a user part and the
 * requested name.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.Encoder;

import java.io.File;

public class SharedPrefs {

	private static SharedPreferences openPrefs(Context context, long userId, String name) {
		if (name == null || name.length() == 0) {
			name = "preference";
		}
		// The separator is used as a regex and replaced with "%2F", so the name cannot form a
		// path.
		name = name.replaceAll(File.separator, "%2F");
		
		// User id 0 gives "global". For example, getPreferences with a null name opens
		// "<package>_global_preference".
		String userid = userId == 0 ? "global" : Encoder.encode(String.valueOf(userId));
		name = context.getPackageName() + "_" + userid + "_" + name;
		
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferences(Context context, String name) {
		return openPrefs(context, 0, name);
	}
}
