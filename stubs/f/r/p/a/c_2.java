package f.r.p.a;

/** Stand-in for the Sonic SDK's engine config and its builder (b_2, built by a()). */
public class c_2 {
    public static class b_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
