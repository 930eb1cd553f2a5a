/*
 * Wraps one Activity and fans its lifecycle steps out to listeners. launch builds an ActivityEvent
 * from the stored activity and the given step, dispatch hands it to post, and post forwards it to
 * an inner ListenerDispatcher holding every listener added through addListener or
 * addActivityListener.
 */
package app.activity.events;

import android.app.Activity;

import app.ui.framework.dispatch.Dispatcher;
import app.ui.framework.dispatch.Listener;
import app.ui.framework.dispatch.ListenerDispatcher;
import app.viewcontroller.LifecycleEvent;

public class ActivityHost implements Dispatcher<ActivityEvent> {
	private Dispatcher<ActivityEvent> listeners = new ListenerDispatcher<>();
	private Activity activity;

	public ActivityHost(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void post(ActivityEvent event) {
		listeners.post(event);
	}

	@Override
	public void addListener(Listener<ActivityEvent> listener) {
		listeners.addListener(listener);
	}

	public void addActivityListener(ActivityListener listener) {
		// ActivityListener extends Listener<ActivityEvent>, so this cast only picks the generic
		// overload.
		addListener((Listener<ActivityEvent>) listener);
	}

	public void launch(LifecycleEvent lifecycleEvent) {
		dispatch(new ActivityEvent(activity, lifecycleEvent));
	}

	public void dispatch(ActivityEvent event) {
		post(event);
	}
}
