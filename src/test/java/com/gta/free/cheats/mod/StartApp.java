package com.gta.free.cheats.mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.CacheConfig;
import app.service.ServiceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.mmkv.MMKV;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.login.session.SessionManager;
import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.gametopic.GameTopicProtocol;
import com.tencent.wegame.gametopic.Property;
import com.tencent.wegame.im.IMModule;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.tourist.TouristAuthManager;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.wgauth.OnWGAuthListener;
import com.tencent.wglogin.wgauth.WGAuthManager;

import io.reactivex.Observable;

import kotlin.jvm.JvmClassMappingKt;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * README's start command, not a job test (the default test run leaves it out):
 * {@code mvn -B -q test -Dtest=StartApp [-Dstart.click=guest_txt] [-Dstart.uri=apppage://web?url=...]
 * [-Dstart.seed=FILE]}. Starts the backend stand-in, lets Robolectric create the Application from
 * the manifest, launches the launcher activity and follows each activity the app starts, printing
 * each screen's class and its visible texts; on a screen that waits for a person it clicks the
 * views start.click names, in turn; given start.uri, it then opens that page as OpenSDK does
 * (ACTION_VIEW, resolved through the manifest).
 */
@RunWith(StartApp.WithBackend.class)
public class StartApp {
    private static final int MAX_SCREENS = 12;

    /**
     * Starts the backend, freshly seeded, before Robolectric creates each test's Application (in the test's
     * sandbox, so the test reaches its store through {@link #backend()}), and stops it after the test. The
     * class's tests share the sandbox's statics, and their pages are never destroyed: each test starts with
     * no page listening for login changes.
     */
    public static class WithBackend extends RobolectricTestRunner {
        private Object running;

        public WithBackend(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            running = sandbox.bootstrappedClass(Backend.class).getMethod("start", Path.class)
                    .invoke(null, Paths.get(System.getProperty("start.seed", "stubs/backend/seed.json")));
            Field current = sandbox.bootstrappedClass(StartApp.class).getDeclaredField("backend");
            current.setAccessible(true);
            current.set(null, running);
            Field monitors = sandbox.bootstrappedClass(com.tencent.wegame.core.AuthMonitor.class).getDeclaredField("monitors");
            monitors.setAccessible(true);
            ((List<?>) monitors.get(null)).clear();
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            try {
                super.finallyAfterTest(method);
            } finally {
                try {
                    running.getClass().getMethod("stop").invoke(running);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Backend backend;

    /** The backend stand-in WithBackend started for the running test: its store holds what the app posted. */
    public static Backend backend() {
        return backend;
    }

    /** A copy of a table of the backend's store, taken between two requests (each is answered under the store's lock). */
    public static com.google.gson.JsonObject stored(String table) {
        synchronized (backend.store) {
            return backend.store.object(table).deepCopy();
        }
    }

    /** A copy of a list table of the backend's store (e.g. comments, moments), taken as stored() takes an object table. */
    public static com.google.gson.JsonArray storedList(String table) {
        synchronized (backend.store) {
            return backend.store.list(table).deepCopy();
        }
    }

    /** Gives the seeded video moment IID a video file the backend serves (the seed's moments carry no video url). */
    public static void serveMomentsVideo(String iid) {
        synchronized (backend.store) {
            backend.store.object("files").addProperty("video/" + iid + ".mp4", "video");
            com.google.gson.JsonObject moment = null;
            for (com.google.gson.JsonElement e : backend.store.list("moments")) {
                if (e.getAsJsonObject().get("iid").getAsString().equals(iid)) moment = e.getAsJsonObject();
            }
            moment.addProperty("data", moment.get("data").getAsString().replace("\"video_url\":\"\"",
                "\"video_url\":\"" + System.getProperty("app.server.url") + "files/video/" + iid + ".mp4\""));
        }
    }

    /** What the app's start does before a page opens: the context holder, the app's strings, the HTTP cache. Returns the app. */
    public static Application initCore() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        AppUtils.init(app);
        CacheConfig.INSTANCE.init(app, new File(app.getCacheDir(), "http"), 1024 * 1024, 1);
        return app;
    }

    /** Every TextView's text under the view, shown or not, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list row (a direct child of a RecyclerView under the view) that shows the text, or null. */
    public static View row(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (view instanceof RecyclerView && texts(child).contains(text)) return child;
                View found = row(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view, or the first under it, whose tag is the given one (a share sheet's button is tagged with its ShareType), or null. */
    public static View tagged(View view, Object tag) {
        return first(view, v -> tag.equals(v.getTag()));
    }

    /** The view, or the first under it in layout order, that matches, or null. */
    private static View first(View view, Predicate<View> matches) {
        if (matches.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the app's page for a page URI without its scheme (e.g. "owner_main?userId=10001"), as the router's intent reaches it, shown. */
    public static Activity openPage(String pageUri) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://" + pageUri)).setPackage(app.getPackageName()));
    }

    /** Opens, shown, the activity that the intent names or that the manifest resolves it to (e.g. one the app started). */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().visible().get();
    }

    /** Runs the main looper until done holds; fails, naming what did not come, after 60 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20); // the backend's answers come back on other threads
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The Recommend tab's game-topic home (GameTopicProtocol's fragment) for a game's topic, added to an activity's
     * content as the main screen adds it.
     */
    public static Fragment topicHome(long gameId, String topicId) throws ReflectiveOperationException {
        Fragment home = JvmClassMappingKt.getJavaClass(ServiceManager.getService(GameTopicProtocol.class).getHomeFragmentClass())
                .getDeclaredConstructor().newInstance();
        Bundle arguments = new Bundle();
        arguments.putLong(Property.game_id.name(), gameId);
        arguments.putString(Property.topic_id.name(), topicId);
        home.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** As {@link #waitFor}, the main looper's clock moving on 100 ms a turn, until done holds for the home's texts. */
    public static void waitForTopicHome(Fragment home, String what, Predicate<List<String>> done) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.test(texts(home.requireView()));
        });
    }

    /**
     * Lays the view out on a 1080 x 2000 screen and runs the main looper until done holds for its texts
     * ({@link #texts}); returns them. Fails, naming what did not come and the last texts, after 60 s.
     */
    public static List<String> shown(View root, String what, Predicate<List<String>> done) {
        List<List<String>> last = new ArrayList<>();
        last.add(new ArrayList<>());
        try {
            waitFor(what, () -> {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 2000);
                last.set(0, texts(root));
                return done.test(last.get(0));
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + last.get(0));
        }
        return last.get(0);
    }

    /** As {@link #waitFor}, the main looper's clock moving on 100 ms a turn, until get gives a value, which it returns. */
    @org.jetbrains.annotations.NotNull
    public static <T> T awaitValue(String what, Supplier<T> get) {
        List<T> value = new ArrayList<>();
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            value.clear();
            value.add(get.get());
            return value.get(0) != null;
        });
        return value.get(0);
    }

    /** As {@link #shown}, until result gives a value, which it returns. */
    public static <T> T await(View root, String what, Supplier<T> result) {
        List<T> value = new ArrayList<>();
        shown(root, what, texts -> {
            value.clear();
            value.add(result.get());
            return value.get(0) != null;
        });
        return value.get(0);
    }

    /**
     * Signs in as a guest, the two steps the login page takes: the tourist channel's sign-in, then the app's
     * license for it from the sign-in service. Returns the activity it signed in from.
     */
    public static Activity signInAsGuest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] signedIn = {false};
        new TouristAuthManager(activity).createAuthorizer(new AuthCallback() {
            @Override
            public void onSuccess(SsoLicense license) {
                WGAuthManager.getInstance().startAuth(license, new OnWGAuthListener() {
                    @Override
                    public void onAuthSuccess(AuthInfo authInfo) {
                        signedIn[0] = true;
                    }

                    @Override
                    public void onAuthFailure(AuthType type, AuthError authError) {
                        throw new AssertionError("sign-in service refused the guest: " + authError);
                    }
                });
            }

            @Override
            public void onFailure(AuthError authError) {
                throw new AssertionError("tourist sign-in failed: " + authError);
            }
        }).startAuth(activity);
        waitFor("sign-in", () -> signedIn[0]);
        return activity;
    }

    /**
     * The main screen, shown, for a guest signed in as the login page ends it (the session's ticket taken) on a
     * device that has signed in before (else the main screen signs it out).
     */
    public static Activity openMainScreenAsGuest() {
        return openMainScreenAsGuest(false);
    }

    /** The same, with frames paused from the main screen's start when asked: they come only as the clock moves (for a screen that animates without end). */
    public static Activity openMainScreenAsGuest(boolean framesPaused) {
        signInAsGuest();
        SessionManager.Companion.getInstance().onTicketSuccess();
        CoreContext.getAppPreference().setRegistered(true);
        ShadowChoreographer.setPaused(framesPaused);
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Clicks the main screen's bottom tab with the title, once the backend's tab config shows it. */
    public static void clickTab(Activity main, String title) {
        TabBarView tabBar = main.findViewById(R.id.tabBarView);
        waitFor("the " + title + " tab", () -> texts(tabBar).contains(title));
        click(tabBar, title);
    }

    /** Clicks the first TextView under the view that shows the text, or the nearest view holding it that listens for clicks. */
    public static void click(View view, String text) {
        View clicked = text(view, text);
        while (!clicked.hasOnClickListeners()) clicked = (View) clicked.getParent();
        clicked.performClick();
    }

    /** The first TextView under the view that shows the text, or null. */
    private static View text(View view, String text) {
        return first(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** Posts the JSON body to the backend's path as that user's app does (the user's cookie); returns the answer. */
    public static String postAs(String userId, String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", "tgp_id=" + userId);
        post.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = post.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The user 10001 signed in, as the login module registers the session before the other modules, and the IM
     * module set up on it (with the storage and HTTP cache the app's start sets up first). Returns the app.
     */
    public static Application signInAs10001WithIM() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        MMKV.initialize(app);
        CacheConfig.INSTANCE.init(app, new File(app.getCacheDir(), "cacheData2"), 1024 * 1024, 1);
        SessionServiceProtocol session = (SessionServiceProtocol) Proxy.newProxyInstance(StartApp.class.getClassLoader(),
                new Class<?>[]{SessionServiceProtocol.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("getUserId") || method.getName().equals("getTicketText")) return "10001";
                    if (method.getName().equals("observeOnlineState")) return Observable.just(true);
                    if (type == int.class) return 0;
                    if (type == long.class || type == Long.class) return 0L;
                    if (type == boolean.class) return true;
                    return null;
                });
        ServiceManager.getInstance().registerService(SessionServiceProtocol.class, session);
        new IMModule().onInit(app);
        return app;
    }

    private Application app;
    /** What to click, in turn, on a screen that waits for a person: texts or view id names (start.click=a,b). */
    private final Deque<String> clicks = new ArrayDeque<>();

    @Test
    public void start() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        System.out.println("backend stand-in: " + backend.baseUrl());
        for (String click : System.getProperty("start.click", "").split(",")) {
            if (!click.trim().isEmpty()) clicks.add(click.trim());
        }
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("stopped: the manifest names no launcher activity");
        } else {
            follow(launch);
        }
        String uri = System.getProperty("start.uri", "");
        if (!uri.isEmpty()) {
            System.out.println("open " + uri);
            follow(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    /** Launches the activity the intent names or resolves to, then each one the app starts after it. */
    private void follow(Intent intent) throws InterruptedException {
        for (int screens = 0; intent != null && screens < MAX_SCREENS; screens++) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : resolved != null ? resolved.activityInfo.name : null;
            if (name == null) {
                System.out.println("stopped: no activity in the manifest handles " + intent);
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("stopped: " + name + " is named but not built");
                return;
            }
            Activity activity;
            try {
                activity = Robolectric.buildActivity(type, intent).setup().get();
                settle();
            } catch (RuntimeException e) {
                System.out.println("stopped: " + name + " threw " + e);
                throw e;
            }
            printScreen(activity);
            intent = nextStarted(activity);
            while (intent == null && !clicks.isEmpty()) {
                View view = find(activity.getWindow().getDecorView(), clicks.peek());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (view == null && dialog != null && dialog.isShowing()) {
                    view = find(dialog.getWindow().getDecorView(), clicks.peek());
                }
                if (view == null) {
                    break;
                }
                System.out.println("click " + clicks.poll());
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
                intent = nextStarted(activity);
                if (intent == null) {
                    printScreen(activity);
                }
            }
        }
    }

    /**
     * The next activity the app started. A runtime-permission request is answered as a person who allows
     * it would: the permissions are granted and the page hears so.
     */
    private Intent nextStarted(Activity activity) throws InterruptedException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            System.out.println("allow " + String.join(", ", request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** The shown view whose text, or whose id's name, is the target. */
    private View find(View view, String target) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && target.equals(String.valueOf(((TextView) view).getText()).trim())
                || view.getId() != View.NO_ID && view.getId() == app.getResources().getIdentifier(target, "id", app.getPackageName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, simulated time going on, until the app starts another activity or 10 s pass. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20); // the backend's answers come back on other threads
        }
    }

    private static void printScreen(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts("  ", activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + dialog.getClass().getName());
            printTexts("    ", dialog.getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void printTexts(String indent, View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(indent, group.getChildAt(i));
            }
        }
    }
}
