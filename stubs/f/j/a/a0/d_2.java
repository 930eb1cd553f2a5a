/*
 * The async networking library's data callback (under the name the app calls), a stand-in: told
 * of each message a web socket receives.
 */
package f.j.a.a0;

import f.j.a.j_2;
import f.j.a.l_2;

public interface d_2 {
    void a(l_2 emitter, j_2 data);
}
