/*
 * Dispatches events both through the greenrobot default bus and through its own table of methods
 * marked with this package's Subscribe annotation. register reflects over an object's public
 * methods and files each marked one, with its target, under the annotation's topic. It hands the
 * object to greenrobot only when the object also has greenrobot subscriber methods, and unregister
 * undoes both by object identity. post(Object) goes to greenrobot and to the untopiced methods
 * whose single parameter accepts the event. The topic posts invoke every method filed under that
 * exact topic, with no argument or with one. The one map lives in a single shared instance and is
 * guarded by that instance's monitor.
 */
package com.tencent.privaza.i;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    /**
     * Lists keep registration order, which is the order a topic post calls them. unregister empties
     * lists but never removes a topic key.
     */
    private Map<String, List<Subscriber>> subscribers = new HashMap<>();

    /**
     * The JVM initializes this holder on the first getInstance call, which creates exactly one bus
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static EventBus instance = new EventBus();
    }

    public static EventBus getInstance() {
        return InstanceHolder.instance;
    }

    public static EventBus getDefault() {
        return getInstance();
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        // Methods annotated without a topic take the posted object when their parameter's type holds it.
        List<Subscriber> list;
        synchronized (this) {
            // The list is copied under the lock and invoked outside it, so a handler may register
            // or unregister during delivery without a ConcurrentModificationException; such
            // changes do not affect this post.
            list = subscribers.containsKey("") ? new ArrayList<>(subscribers.get("")) : new ArrayList<Subscriber>();
        }
        for (Subscriber subscriber : list) {
            Class<?>[] types = subscriber.method.getParameterTypes();
            // For a handler onX(String), posting "hi" runs it and posting Integer 5 skips it. A
            // null event or a primitive parameter type makes isInstance false, and zero-argument
            // "" methods never run here.
            if (types.length == 1 && types[0].isInstance(event)) {
                try {
                    subscriber.method.invoke(subscriber.target, event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects the object's topic methods (those without a topic under ""); the object is also handed to the greenrobot bus
     * when it declares at least one greenrobot subscriber method.
     */
    public synchronized void register(Object object) {
        boolean onEventEnabled = false;
        // getMethods returns public methods only, inherited ones included, so a non-public
        // annotated method is never collected.
        for (Method method : object.getClass().getMethods()) {
            Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
            if (subscribeAnnotation != null) {
                Subscriber subscriber = new Subscriber();
                subscriber.target = object;
                subscriber.method = method;

                List<Subscriber> list = subscribers.get(subscribeAnnotation.topic());
                if (list == null) {
                    list = new ArrayList<>();
                    subscribers.put(subscribeAnnotation.topic(), list);
                }

                // There is no duplicate check: registering the same object twice makes each of its
                // topic methods run twice per topic post.
                list.add(subscriber);
            }

            // Greenrobot's register rejects objects without subscriber methods, so the object is
            // forwarded only when one is found.
            if (!onEventEnabled && method.getAnnotation(org.greenrobot.eventbus.Subscribe.class) != null) {
                onEventEnabled = true;
            }
        }

        if (onEventEnabled) {
            org.greenrobot.eventbus.EventBus.getDefault().register(object);
        }
    }

    public synchronized void unregister(Object object) {
        boolean onEventEnabled = false;
        for (Method method : object.getClass().getMethods()) {
            Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
            if (subscribeAnnotation != null) {
                List<Subscriber> list = subscribers.get(subscribeAnnotation.topic());
                if (list != null) {
                    List<Subscriber> toRemove = new ArrayList<>();
                    for (Subscriber doge : list) {
                        // Identity, not equals, decides; every entry for this object is removed,
                        // including repeats from double registration.
                        if (doge.target == object) {
                            toRemove.add(doge);
                        }
                    }
                    list.removeAll(toRemove);
                }
            }

            if (!onEventEnabled && method.getAnnotation(org.greenrobot.eventbus.Subscribe.class) != null) {
                onEventEnabled = true;
            }
        }

        if (onEventEnabled) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(object);
        }
    }

    /**
     * The whole loop holds the lock, so a handler that calls register from another thread blocks
     * until the post ends.
     */
    public synchronized void post(String topic) {
        List<Subscriber> list = subscribers.get(topic);
        if (list != null) {
            // The copy is still needed because the monitor is reentrant: a handler on this thread
            // can change the list mid-loop.
            for (Subscriber subscriber : new ArrayList<>(list)) {
                try {
                    // A method taking parameters makes invoke throw IllegalArgumentException,
                    // which is printed, and that subscriber is skipped.
                    subscriber.method.invoke(subscriber.target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Posts param to the topic's subscribers, as post(topic, param). */
    public void dispatch(String topic, Object param) {
        post(topic, param);
    }

    public synchronized void post(String topic, Object param) {
        List<Subscriber> list = subscribers.get(topic);
        if (list != null) {
            for (Subscriber subscriber : new ArrayList<>(list)) {
                try {
                    // param must fit the method's one parameter; passing null to a primitive
                    // parameter fails and is only printed.
                    subscriber.method.invoke(subscriber.target, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void postSticky(Object event) {
        // Sticky events go to greenrobot alone; Subscribe-annotated methods here never see them.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(eventType);
    }

    private static class Subscriber {
        public Object target;
        public Method method;
    }
}
