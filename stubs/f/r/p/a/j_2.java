package f.r.p.a;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** Stand-in for the Sonic SDK's runtime: what the app gives the engine (cookies, logging, threads, its cache folder). */
public abstract class j_2 {
    protected final Context a;

    public j_2(Context context) {
        this.a = context.getApplicationContext();
    }

    public abstract void a(CharSequence msg, int level);

    public abstract String a(String url);

    public abstract String b();

    public abstract boolean h();

    public abstract void b(Runnable runnable, long delayMs);

    public abstract void a(n_2 client, String url, int resultCode);

    public abstract void a(String tag, int level, String msg);

    public abstract String b(String sessionId);

    public abstract boolean a(String url, List<String> cookies);

    public abstract boolean c(String url);

    public abstract String g();

    public abstract Object a(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    /** The engine's cache folder. */
    public File d() {
        File dir = new File(a.getCacheDir(), "sonic");
        dir.mkdirs();
        return dir;
    }
}
