package f.r.p.a;

/** Stand-in for the Sonic SDK's session: a(client) binds the page client, i() its JS link, c() ends it. */
public class l_2 {
    private n_2 client;
    private final SessionLink link = new SessionLink();

    public boolean a(n_2 client) {
        this.client = client;
        client.bind(this);
        return true;
    }

    public SessionLink i() {
        return link;
    }

    public void c() {
        client = null;
    }

    /** The page's messages to the session and its answers: none kept here. */
    public static class SessionLink {
        public void a(String event) {
        }

        public Object b(String event) {
            return null;
        }
    }
}
