/*
 * Turns each ActivityEvent into a call to one empty hook per lifecycle step, so a listener
 * overrides only the steps it cares about. receive calls onEvent for every event first, then
 * switches on the event's LifecycleEvent and passes on the activity. For the result and
 * configuration steps it also passes the event's result, cast to ActivityResult or Configuration.
 */
package app.activity.events;

import android.app.Activity;
import android.content.res.Configuration;

public class ActivityLifecycleAdapter implements ActivityListener {
	@Override
	public void receive(ActivityEvent event) {
		onEvent(event);
		// A step with no case here reaches only onEvent. The two casts below need whoever posted
		// the event to have stored a value of the matching type with setResult.
		switch(event.getNode()) {
			case PRE_CREATE:
				onPreCreate(event.getActivity());
				break;
			case CREATE:
				onCreate(event.getActivity());
				break;
			case POST_CREATE:
				onPostCreate(event.getActivity());
				break;
			case DESTROY:
				onDestroy(event.getActivity());
				break;
			case START:
				onStart(event.getActivity());
				break;
			case STOP:
				onStop(event.getActivity());
				break;
			case RESUME:
				onResume(event.getActivity());
				break;
			case PAUSE:
				onPause(event.getActivity());
				break;
			case ACTIVITY_RESULT:
				onActivityResult(event.getActivity(), (ActivityResult) event.getResult());
				break;
			case ACTIVITY_CONFIG_CHANGED:
				onConfigurationChanged(event.getActivity(), (android.content.res.Configuration) event.getResult());
				break;
		}
	}

	protected void onPostCreate(Activity activity) {
	}

	protected void onPreCreate(Activity activity) {

	}

	protected void onEvent(ActivityEvent e) {

	}

	protected void onPause(Activity activity) {
	}

	protected void onResume(Activity activity) {
	}

	protected void onStop(Activity activity) {
	}

	protected void onStart(Activity activity) {
	}

	protected void onDestroy(Activity activity) {
	}

	protected void onCreate(Activity activity) {
	}

	protected void onConfigurationChanged(Activity activity, android.content.res.Configuration newConfig) {
	}

	protected void onActivityResult(Activity activity, ActivityResult result) {

	}
}
