/*
 * Names the Listener type for ActivityEvent, so ActivityHost.addActivityListener and
 * ActivityLifecycleAdapter share one type.
 */
package app.activity.events;

import app.ui.framework.dispatch.Listener;

public interface ActivityListener extends Listener<ActivityEvent> {

}
