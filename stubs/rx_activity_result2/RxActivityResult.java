package rx_activity_result2;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the RxActivityResult library (no registry serves it): register() keeps the application,
 * from which the library starts the screens whose results it hands back. on(activity).startIntent(intent)
 * starts the screen for a result through a fragment added to the activity; c(consumer) (the library's
 * subscribe, under the name the app calls) receives that result once.
 */
public final class RxActivityResult {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }

    static Application application() {
        return application;
    }

    public static <T extends FragmentActivity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends FragmentActivity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Request<T> startIntent(Intent intent) {
            return new Request<>(activity, intent);
        }
    }

    public static final class Request<T extends FragmentActivity> {
        private final T activity;
        private final Intent intent;

        Request(T activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        public void c(Consumer<Result<T>> consumer) {
            ResultFragment<T> fragment = new ResultFragment<>();
            fragment.intent = intent;
            fragment.consumer = consumer;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "rx_activity_result").commitNow();
        }
    }

    /** The fragment that starts the screen and hands its result on, then leaves. */
    public static final class ResultFragment<T extends FragmentActivity> extends Fragment {
        Intent intent;
        Consumer<Result<T>> consumer;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) { // recreated by the system without its request: nothing to hand back
                requireFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            requireFragmentManager().beginTransaction().remove(this).commit();
            try {
                consumer.accept(new Result<T>(resultCode, data));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
