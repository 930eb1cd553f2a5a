package rx_activity_result2;

import android.content.Intent;

/**
 * Stand-in for the RxActivityResult library's result of a screen started from a T: the result code (b())
 * and the returned intent (a()), under the names the app calls.
 */
public final class Result<T> {
    private final int resultCode;
    private final Intent data;

    Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent a() {
        return data;
    }

    public int b() {
        return resultCode;
    }
}
