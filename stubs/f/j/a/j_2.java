/*
 * The async networking library's byte buffer list (under the name the app calls), a stand-in:
 * one received message's bytes; d() reads them all, j() recycles (empties) the list.
 */
package f.j.a;

public class j_2 {
    private byte[] bytes;

    public j_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] d() {
        byte[] all = bytes;
        bytes = new byte[0];
        return all;
    }

    public void j() {
        bytes = new byte[0];
    }
}
