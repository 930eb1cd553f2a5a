package f.r.p.a;

import android.os.Bundle;

import java.util.HashMap;

/** Stand-in for the Sonic SDK's session client: how a session loads into the page (a URL, or data with a base URL). */
public abstract class n_2 {
    private l_2 session;

    public abstract void a(String url, Bundle extraData);

    public abstract void a(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    /** The page client is ready: a bound session may now hand it the page. */
    public void a() {
    }

    void bind(l_2 session) {
        this.session = session;
    }
}
