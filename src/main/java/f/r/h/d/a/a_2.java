package f.r.h.d.a;

import android.util.Log;

/** The app framework's tagged logger: a(msg) debug, b(msg) and e(msg) error, c(msg) info. */
public class a_2 {
    private final String tag;

    public a_2(String module, String name) {
        this.tag = module + "|" + name;
    }

    public void a(String msg) {
        Log.d(tag, msg);
    }

    public void b(String msg) {
        Log.e(tag, msg);
    }

    public void c(String msg) {
        Log.i(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
