package f.r.p.a;

/** Stand-in for the Sonic SDK's session config and its builder (b_2: a(flag) sets whether pages may be served from cache, a() builds). */
public class o_2 {
    public final boolean cacheEnabled;

    o_2(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public static class b_2 {
        private boolean cacheEnabled;

        public b_2 a(boolean enabled) {
            cacheEnabled = enabled;
            return this;
        }

        public o_2 a() {
            return new o_2(cacheEnabled);
        }
    }
}
