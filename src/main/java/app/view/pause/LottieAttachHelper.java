/*
 * A WeakHashMap shared by every method maps each activity to the callbacks attached under it. The
 * lifecycle callbacks registered by init look up that list and call pauseIfPlaying or
 * resumeIfPaused on each entry. attach and detach find the activity by unwrapping the view's
 * context. Every map access is synchronized on the map itself, and callbacks are run on a copy
 * outside the lock.
 */
package app.view.pause;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pauses the animations attached to a screen while that screen is paused, and resumes them when it resumes.
 * Animations attach while their view is in a window; init registers the helper with the application.
 */
public class LottieAttachHelper {
    /**
     * Weak keys let an activity be collected even if its entry was never removed in
     * onActivityDestroyed; each list holds a given callback at most once.
     */
    private static final Map<Activity, List<LottieOwnerCallback>> attached = new WeakHashMap<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                for (LottieOwnerCallback callback : callbacksOf(activity)) {
                    callback.resumeIfPaused();
                }
            }

            public void onActivityPaused(Activity activity) {
                for (LottieOwnerCallback callback : callbacksOf(activity)) {
                    callback.pauseIfPlaying();
                }
            }

            public void onActivityDestroyed(Activity activity) {
                synchronized (attached) {
                    attached.remove(activity);
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * A view whose context does not wrap an Activity, such as the application context, is not
     * tracked and is never paused.
     */
    public static void attach(View view, LottieOwnerCallback callback) {
        Activity activity = activityOf(view.getContext());
        if (activity == null) {
            return;
        }
        synchronized (attached) {
            List<LottieOwnerCallback> list = attached.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                attached.put(activity, list);
            }
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    /**
     * The activity may be null here; attach never stores a null key, so the lookup finds no list
     * and detach does nothing.
     */
    public static void detach(View view, LottieOwnerCallback callback) {
        Activity activity = activityOf(view.getContext());
        synchronized (attached) {
            List<LottieOwnerCallback> list = attached.get(activity);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    private static List<LottieOwnerCallback> callbacksOf(Activity activity) {
        synchronized (attached) {
            List<LottieOwnerCallback> list = attached.get(activity);
            // Returns a copy so the callbacks run outside the lock and can attach or detach during
            // the loop without changing the list being walked.
            return list == null ? new ArrayList<LottieOwnerCallback>() : new ArrayList<>(list);
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps base contexts until an Activity turns up, and returns null at the first context
        // that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
