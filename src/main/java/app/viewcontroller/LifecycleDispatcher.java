/*
 * Turns a host's lifecycle callbacks into TreeEvents sent from one root HostedViewController. Each
 * state method tags its event with the caller's HostType, so controllers under another kind of
 * host only get onLifecycle and skip the state change. activityResult wraps the type and the
 * result in a payload instead. attachChild hangs children under the root, placing their views by
 * View or by id.
 */
package app.viewcontroller;

import android.view.View;

import app.activity.events.ActivityResult;
import app.viewcontroller.tree.TreeEvent;

public class LifecycleDispatcher {

    /**
     * Event types BaseController.dispatchLifecycle switches on; the six state events carry a
     * HostType as content.
     */
    public static final int EVENT_CREATE = -16777215;
    public static final int EVENT_DESTROY = -16777214;
    public static final int EVENT_START = -16777213;

    public static final int EVENT_STOP = -16777212;

    public static final int EVENT_RESUME = -16777210;

    public static final int EVENT_PAUSE = -16777211;

    /**
     * Carries an ActivityResultPayload instead of a bare HostType.
     */
    public static final int EVENT_ACTIVITY_RESULT = -16777209;

    private HostedViewController controller;

    public LifecycleDispatcher(HostedViewController controller) {
        controller.getContext();
        setController(controller);
    }

    /**
     * Wraps the host in a new root controller that takes the host's activity and view.
     */
    public LifecycleDispatcher(ControllerHost host) {
        this(new HostedViewController(host));
    }

    private void setController(HostedViewController controller) {
        this.controller = controller;
    }

    public HostedViewController getController() {
        return controller;
    }

    public void create(HostType hostType) {
        TreeEvent event = new TreeEvent(EVENT_CREATE);
        event.setContent(hostType);

        dispatch(event);
    }

    public void destroy(HostType hostType) {
        TreeEvent event = new TreeEvent(EVENT_DESTROY);
        event.setContent(hostType);

        dispatch(event);
    }

    public void start(HostType hostType) {
        TreeEvent event = new TreeEvent(EVENT_START);
        event.setContent(hostType);

        dispatch(event);
    }

    public void pause(HostType hostType) {
        TreeEvent event = new TreeEvent(EVENT_PAUSE);
        event.setContent(hostType);

        dispatch(event);
    }

    public void resume(HostType hostType) {
        TreeEvent event = new TreeEvent(EVENT_RESUME);
        event.setContent(hostType);

        dispatch(event);
    }

    public void stop(HostType hostType) {
        TreeEvent event = new TreeEvent(EVENT_STOP);
        event.setContent(hostType);

        dispatch(event);
    }

    public void activityResult(HostType hostType, ActivityResult result) {
        TreeEvent event = new TreeEvent(EVENT_ACTIVITY_RESULT);
        event.setContent(new ActivityResultPayload(hostType, result));

        dispatch(event);
    }

    /**
     * Pairs the target HostType with an event's content, so dispatchLifecycle can read both.
     */
    public static class Payload<CONTENT> {
        private HostType type;
        private CONTENT content;

        public Payload(HostType type, CONTENT content) {
            this.type = type;
            this.content = content;
        }

        public CONTENT getContent() {
            return content;
        }

        public HostType getType() {
            return type;
        }
    }

    public static class ActivityResultPayload extends Payload<ActivityResult> {
        public ActivityResultPayload(HostType type, ActivityResult content) {
            super(type, content);
        }
    }

    /**
     * The event enters at the root; for start(ACTIVITY), each controller it reaches calls
     * onLifecycle(START, ACTIVITY, null) and runs onStart only if its nearest host reports
     * ACTIVITY.
     */
    public void dispatch(TreeEvent event) {
        controller.sendEvent(event);
    }

    /**
     * The View overload uses contentView itself as the container; the id overload looks it up in
     * the root's view.
     */
    public void attachChild(ViewController child, View contentView) {
        controller.addChildWithContentView(child, contentView);
    }

    public void attachChild(ViewController child, int contentId) {
        controller.addChildWithContentId(child, contentId);
    }
}
