/*
 * The async networking library's data emitter (under the name the app calls), a stand-in: what
 * hands received data to a data callback; here the web socket is the only one.
 */
package f.j.a;

public interface l_2 {
}
