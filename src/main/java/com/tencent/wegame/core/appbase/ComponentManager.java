/*
 * Keeps action bar components by their exact class and registers each one as a listener on an
 * ActivityHost, through which all lifecycle and activity events reach them.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;

import app.viewcontroller.LifecycleEvent;
import app.activity.events.ActivityEvent;
import app.activity.events.ActivityHost;
import app.activity.events.ActivityListener;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {

    private ActivityHost dispatcher;

    public ComponentManager(Activity activity) {
        dispatcher = new ActivityHost(activity);
    }

    private Map<Class<? extends ActionBarComponent>, ActionBarComponent> components = new HashMap<>();

    void dispatchLifecycle(LifecycleEvent event) {
        dispatcher.launch(event);
    }

    void dispatchEvent(ActivityEvent event) {
        dispatcher.dispatch(event);
    }

    public void addPlainActionBar(int layoutResId) {
        ActionBarComponent component = ActionBarFactory.createPlainActionBar(layoutResId);
        addComponent(component);
    }

    public void addTitleActionBar(CharSequence title, int layoutResId) {
        ActionBarComponent component = ActionBarFactory.createTitleActionBar(title, layoutResId);
        addComponent(component);
    }

    public void addComponent(ActionBarComponent component) {
        // A second component of the same class replaces the first in the map, but both stay
        // registered with the dispatcher and keep receiving events.
        components.put(component.getClass(), component);
        addListener(component);
    }

    public void addListener(ActivityListener listener) {
        dispatcher.addListener(listener);
    }

    public <T extends ActionBarComponent> T getComponent(Class<T> clazz) {
        // Lookup is by exact class, so asking for a superclass gives null. The cast is unchecked
        // but holds, because each key is its value's own class.
        return (T)components.get(clazz);
    }
}
