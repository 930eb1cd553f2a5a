package app.activity.events;

import android.content.Intent;

/**
 * Keeps the request code and the returned Intent; data may be null.
 */
public class ActivityResult {
	int requestCode;
	Intent data;

	public ActivityResult(int requestCode, int resultCode,
			Intent data) {
		this.requestCode = requestCode;
		this.data = data;

	}

	public Intent getData() {
		return data;
	}

	public int getRequestCode() {
		return requestCode;
	}

}
