package f.r.h.d.a;

import app.log2.Logger;

/** The app framework's tagged logger under its short names: a(msg) debug, b(msg) and e(msg) error, c(msg) info; the app's Logger logs them. */
public class a_2 extends Logger {
    public a_2(String module, String name) {
        super(module, name);
    }

    public void a(String msg) {
        d(msg);
    }

    public void b(String msg) {
        e(msg);
    }

    public void c(String msg) {
        i(msg);
    }
}
