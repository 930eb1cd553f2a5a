/*
 * Carries one lifecycle step for an activity. The activity and the LifecycleEvent are fixed at
 * construction, while result stays null until setResult fills it, for example with the
 * ActivityResult or Configuration that ActivityLifecycleAdapter casts back out.
 */
package app.activity.events;

import android.app.Activity;

import app.viewcontroller.LifecycleEvent;

public class ActivityEvent {
	private Activity activity;
	private Object result;
	private LifecycleEvent node;

	public ActivityEvent(Activity activity, LifecycleEvent node) {
		this.activity = activity;
		this.node = node;
	}

	public Activity getActivity() {
		return activity;
	}

	public Object getResult() {
		return result;
	}

	public LifecycleEvent getNode() {
		return node;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
