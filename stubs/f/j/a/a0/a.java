/*
 * The async networking library's completed callback (under the name the app calls), a stand-in:
 * told once a web socket has ended, with the error that ended it or null.
 */
package f.j.a.a0;

public interface a {
    void a(Exception ex);
}
