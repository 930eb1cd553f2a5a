package app.activity.events;

import android.content.Intent;

/**
 * Keeps the request code, the result code and the returned Intent; data may be null.
 */
public class ActivityResult {
	int requestCode;
	int resultCode;
	Intent data;

	public ActivityResult(int requestCode, int resultCode,
			Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;

	}

	public Intent getData() {
		return data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

}
