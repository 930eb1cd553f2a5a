/*
 * Boots every process of the app. attachBaseContext wraps the base context for the chosen
 * language, installs multidex and, behind a flag, split support, then reflectively runs a hotfix
 * installer. onCreate does shared setup, then compares the process name with the package name. The
 * main process starts DNS and analytics, the web runtime, the full module list, APM, the HTTP
 * cache and red-point config, notifies ContextCallback modules and refetches config on every
 * login. Other processes register a small module set, report a cached account and may open a
 * game_link channel. Font, app-bundle features and ads come last.
 */
package com.tencent.wegame.main;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gta.free.cheats.mod.R;
import com.tencent.beacon.event.UserAction;
import com.tencent.mmkv.MMKV;
import com.tencent.stat.StatService;
import com.tencent.privaza.AppModuleImpl;
import com.tencent.privaza.DefaultFlags;
import com.tencent.privaza.appbundle.initcialize.FeatureInitializer;
import com.tencent.wegame.config.ConfigModule;
import com.tencent.wegame.contact.UpdateWGContactHelper;
import com.tencent.wegame.core.ContextHolder;
import com.tencent.wegame.core.CoreConfig;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ModuleRegistry;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.core.html5.SonicRuntimeImpl;
import com.tencent.privaza.core.initsteps.FragmentReportTracker;
import com.tencent.privaza.core.initsteps.MtaInitStep;
import com.tencent.wegame.core.report.TrackReporter;
import com.tencent.privaza.core.report.UserLoginReporter;
import com.tencent.wegame.face.api.FaceServiceProtocol;
import com.tencent.privaza.font.FontHelper;
import com.tencent.privaza.framework.common.InstallReceiver;
import com.tencent.privaza.framework.common.device.UiUtils;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.framework.common.locale.LanguageManager;
import com.tencent.privaza.framework.common.netstate.NetStateChangeReceiver;
import com.tencent.wegame.framework.common.opensdk.FallbackHandler;
import com.tencent.wegame.framework.common.opensdk.NavigationListener;
import com.tencent.wegame.framework.common.opensdk.OpenSDK;
import com.tencent.privaza.login.LoginModuleInterfaceImpl;
import com.tencent.wegame.motechannel.api.MoteChannelProtocol;
import com.tencent.privaza.openapi.OpenApiModuleImpl;
import com.tencent.wegame.publish.PublishModule;
import com.tencent.privaza.report.ReportModule;
import com.tencent.wegame.rn.api.FrameworkRNProtocol;
import com.tencent.wegame.service.business.AccessibilityServiceProtocol;
import com.tencent.wegame.service.business.AdsServiceProtocol;
import com.tencent.wegame.service.business.ConfigServiceProtocol;
import com.tencent.wegame.service.business.ContextCallback;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol;
import com.tencent.wegame.service.business.bean.FeedBaseBean;
import com.tencent.wegame.service.business.bean.TabBaseBean;
import com.tencent.privaza.uploader.FileUploaderModule;
import com.tencent.wegame.utils.accessibility.AccessibilityController;
import com.tencent.privaza.visibility.VisibleFragment;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.wgauth.AuthInfo;
import com.tencent.wglogin.wgauth.WGLicenseFactory;

import app.framework.apm.core.ApmConfig;
import app.framework.apm.core.ApmManager;
import app.framework.apm.core.ApmReporter;
import app.framework.apm.core.engine.ApmCore;
import app.framework.base.config.PackageConfig;
import app.log2.Logger;
import app.framework.base.util.NumberUtils;
import app.common.base.util.PackageUtils;
import app.framework.base.util.ProcessUtils;
import app.init.ComponentInitializer;
import app.service.ServiceManager;
import app.view.pause.LottieAttachHelper;
import app.log.XlogHelper;
import app.cache.CacheConfig;
import app.cache.CacheStore;
import app.cache.callback.ResponseListener;
import app.cache.callback.SwitchProvider;
import app.cache.log.LogSink;
import app.cache.mode.CacheMode;
import app.cache.user.UserIdSource;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Registered as the process's Application. It implements AppStateListener, and initApm hands this
 * instance to both ApmReporter and ApmManager.
 */
public class CoreApplication extends Application implements ApmManager.AppStateListener {
    private static final String TAG = "CoreApplication";
    /**
     * Holds the unwrapped base context from attachBaseContext, not the language-wrapped one.
     * onCreate later uses it for receiver registration and SonicRuntimeImpl.
     */
    private static Context mContext;

    /**
     * Set only in the main process during onCreate, so it stays 0 in every other process.
     */
    public static long appStartTime;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before super so that resources resolved through this application use
        // the language chosen by LanguageManager.
        super.attachBaseContext(LanguageManager.wrapContext(base));
        Logger.info(TAG, "attachBaseContext");

        mContext = base;
        // Makes classes in secondary dex files loadable. The reflective lookup below may need it.
        androidx.multidex.MultiDex.install(base);

        // SplitCompat lets this process load code and resources from installed split modules.
        // registerAabInitializer later starts the app-bundle features.
        if (DefaultFlags.DEFAULT_FLAG_COPY) {
            com.google.android.play.core.splitcompat.SplitCompat.install(CoreApplication.this);
        }

        // Install the Tinker hotfix through reflection when the implementation is bundled
        try {
            // Creates the class by name through a Context constructor. A null result skips the
            // install call.
            Object tinkerImpl = UiUtils.createObject("com.tencent.wegame.HotfixProtocolImpl", new Class[]{Context.class}, base);
            if (tinkerImpl != null) {
                Method method = tinkerImpl.getClass().getMethod("installTinker");
                // installTinker takes no arguments. Any exception from the lookup, the missing
                // method or the call itself is caught and logged, so startup continues without the
                // hotfix.
                method.invoke(tinkerImpl);
            }
            Log.d(TAG, "installTinker done " + tinkerImpl);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "", e);
        }
    }

    /**
     * Attaches an APM provider that supplies a fixed app id and keys, the installed version, a
     * numeric user id and an event sink. It then starts ApmCore when settings allow, logs the time
     * spent and finally starts ApmManager.
     */
    private void initApm() {
        long spend = System.currentTimeMillis();
        ApmReporter.init(new ApmConfig.Provider() {
            @Override
            public int getAppId() {
                return 20010;
            }

            @Override
            public String getPrimaryKey() {
                return "APM_PRIMARY_KEY";
            }

            @Override
            public String getSecondaryKey() {
                return "APM_SECONDARY_KEY";
            }

            @Override
            public int getVersionCode() {
                // Read from the installed package each time it is called, unlike the hard-coded
                // PackageConfig values set in initPackageConfig.
                return PackageUtils.getVersionCode(getApplicationContext());
            }

            @Override
            public String getVersionName() {
                return PackageUtils.getVersionName(getApplicationContext());
            }

            @Override
            public long getUserIdValue() {
                // The session's channel id, parsed to a long, serves as the APM user id. The
                // session service is looked up on every call, so the value follows the current
                // session.
                String channelId =
                        ServiceManager.getService(SessionServiceProtocol.class).getChannelId();
                return NumberUtils.parseLong(channelId);
            }

            @Override
            public void trackEvent(String tag, Properties props) {
                // APM events are forwarded unchanged to StatService as custom key-value events.
                StatService.trackCustomKVEvent(getApplicationContext(), tag,
                        props);
            }

            @Override
            public void onInit() {

            }
        }).attach(this);

        // ApmCore runs only when the settings flag is on. ApmReporter and ApmManager are set up
        // either way.
        if (CoreContext.getSettings().apmEnabled) {
            ApmCore.getInstance().init(this);
        }
        // Measures only the reporter attach and the optional ApmCore init. ApmManager.init runs
        // after the timestamp is taken.
        Log.i("", "apm_launch_spend_time:" + (System.currentTimeMillis() - spend));
        ApmManager.getInstance().init(this);
    }

    /**
     * The app key must be set before initUserAction. Any exception is logged and swallowed, so a
     * failed analytics start never aborts onCreate.
     */
    private void initBeacon(String beaconAppkey) {
        try {
            UserAction.setAppkey(beaconAppkey);
            UserAction.initUserAction(getApplicationContext());
            UserAction.enablePagePath(false);

            Logger.debug(TAG, "initBeacon beaconAppkey:" + beaconAppkey);
        } catch (Exception e) {
            Logger.error(TAG, "Init beacon failed " + e.getMessage());
        }
    }

    private void initHttpDns() {
        // Reads the "appkey_beacon" manifest meta-data. TextUtils.isEmpty maps both a missing and
        // an empty value to "", so neither call below gets null.
        String beaconAppkey = PackageUtils.getMetaString(getBaseContext(), "appkey_beacon");
        if (TextUtils.isEmpty(beaconAppkey)) {
            beaconAppkey = "";
        }

        // Analytics starts first, and the DNS resolver then starts with the same key.
        initBeacon(beaconAppkey);

        try {
            // Throwable rather than Exception is caught, so errors thrown by the resolver library
            // are logged instead of crashing startup.
            com.tencent.msdk.dns.MSDKDnsResolver.getInstance().init(getApplicationContext(), beaconAppkey,
                    false, 1000);
            // The String cast picks the String overload for the null open id.
            com.tencent.msdk.dns.MSDKDnsResolver.getInstance().WGSetDnsOpenId((String) null);
        } catch (Throwable e) {
            Logger.error(TAG, "initHttpDns failed " + e.getMessage());
        }
    }

    /**
     * Writes fixed version values into the shared PackageConfig. onCreate calls this first, before
     * any module can read them.
     */
    private void initPackageConfig() {
        PackageConfig.versionCode = 10103636;
        PackageConfig.versionName = "1.1.3";
    }

    /**
     * Builds the main-process module list and registers it with ModuleRegistry. Modules on the
     * compile classpath are created directly; the rest are created by class name and silently left
     * out when addToModuleArray gets null. Insertion order is kept, and the list is returned so
     * onCreate can later call onContextReady on the ContextCallback modules.
     */
    private List<ComponentInitializer> initServiceModule() {
        // An anonymous ArrayList subclass with an instance initializer. Inside the braces, this is
        // the list being filled, which is why it is passed to addToModuleArray.
        ArrayList<ComponentInitializer> modules = new ArrayList<ComponentInitializer>() {

            {
                add(new ReportModule());
                add(new FileUploaderModule());
                add(new LoginModuleInterfaceImpl());
                add(new AppModuleImpl());
                addToModuleArray(this, "com.tencent.privaza.photogallery.ImageGalleryModuleImpl");
                addToModuleArray(this, "com.tencent.privaza.common.share.ShareDialogModule");
                add(new ConfigModule());
                add(new PublishModule());
                add(new OpenApiModuleImpl());
                addToModuleArray(this, "com.tencent.wegame.comment.CommentModule");
                addToModuleArray(this,
                        "com.tencent.wegame.gametopic" +
                                ".GameTopicModule");
                addToModuleArray(this,
                        "com.tencent.wegame.messagebox" +
                                ".MessageBoxModule");
                addToModuleArray(this, "com.tencent.wegame.search" +
                        "" + ".SearchModuleInterfaceImpl");
                addToModuleArray(this,
                        "com.tencent.wegame.moment" +
                                ".MomentModuleImpl");
                addToModuleArray(this,
                        "com.tencent.wegame.main" + ".feeds" +
                                ".MainFeedsModule");
                addToModuleArray(this,
                        "com.tencent.wegame.gamestore" + ".service" +
                                ".GameStoreModule");
                addToModuleArray(this, "com.tencent.wegame.http3" +
                        "" + ".Http3Module");
                addToModuleArray(this,
                        "com.tencent.wegame.livestream" + "" + ".LiveStreamModule");

                addToModuleArray(this,
                        "com.tencent.wegame.player" + ""
                                + ".WGVideoPlayerModule");
                addToModuleArray(this, "com.tencent.wegame" +
                        ".tvkplayer." + "GhTvkPlayerModule");
                addToModuleArray(this, "com.tencent.wegame" +
                        ".tcloudplayer." + "GhTCloudPlayerModule");

                addToModuleArray(this, "com.tencent.wegame" +
                        ".youtubeplayer." + "GhYoutubePlayerModule");

                addToModuleArray(this,
                        "com.tencent.wegame" + ".cloudplayer.service" +
                                ".CloudPlayerModuleImpl");
                addToModuleArray(this,
                        "com.tencent.wegame" + ".face" + ".FaceServiceModule");
                addToModuleArray(this, "com.tencent.wegame.barcode"
                        + ".QRLoginModule");
                addToModuleArray(this, "com.tencent.privaza" +
                        ".individual" + "" + ".IndividualModule");
                addToModuleArray(this,
                        "com.tencent.wegame.comment" + ".CommentModule");

                addToModuleArray(this,
                        "com.tencent" + ".framework_rn" + ".FrameworkRNModule");
                addToModuleArray(this,
                        "com.tencent.wegame.gamestore" + ".GameStoreModuleImpl");

                addToModuleArray(this, "com.tencent.wegame.im" +
                        "" + ".IMModule");

                addToModuleArray(this, "com.tencent.service" +
                        "" + ".WGLauncherModule");

                addToModuleArray(this, "com.tencent.privaza.ads" +
                        "" + ".AdsServiceModule");

                addToModuleArray(this, "com.privaza.module.appsflyer" +
                        "" + ".AppsflyerModule");

                addToModuleArray(this, "com.tencent.wegame.qbar" +
                        "" + ".QbarProtocolModule");

                // Logs the whole list through its toString, which shows which optional modules
                // were found.
                Logger.debug(TAG, "FrameworkRNModule " + this);
            }
        };
        // Registration has to happen before onCreate looks up services such as FaceServiceProtocol
        // or SessionServiceProtocol through ServiceManager.
        ModuleRegistry.registerModules(getApplicationContext(), modules);
        return modules;
    }

    /**
     * Creates the class through its no-argument constructor. It appends only a non-null result, so
     * a module absent from the build is skipped without error.
     */
    private void addToModuleArray(ArrayList<ComponentInitializer> modules,
                                  String classname) {
        ComponentInitializer module =
                UiUtils.createInstance(classname, new Class[0]);
        if (module != null) {
            modules.add(module);
        }
    }

    /**
     * Loads the stored license and returns it only when it holds an open id. Otherwise it returns
     * null, and the caller checks for that. onCreate assigns the result to AuthInfo.
     */
    private WGLicenseFactory loadLicenseCache() {
        WGLicenseFactory cache = new WGLicenseFactory(getApplicationContext());
        cache.load();
        if (cache.getOpenId() != null) {
            return cache;
        } else {
            return null;
        }
    }

    /**
     * Sets up the HTTP response cache under the app cache directory in "cacheData2". Its size is
     * 50L * 1024 * 1024 = 52,428,800 bytes.
     */
    private void initCacheHttp() {
        File cacheDir = new File(getApplicationContext().getCacheDir(),
                "cacheData2");
        long maxCacheSize = 50L * 1024 * 1024;
        CacheConfig.INSTANCE.init(CoreApplication.this, cacheDir,
                maxCacheSize, 201105);
        // Both directions use the shared Gson from CoreContext, so cached JSON is read back with
        // the same settings it was written with.
        CacheConfig.INSTANCE.setCacheStore(new CacheStore() {
            @Override
            public <T> T deserialize(String cachedResponse, Type toType) {
                return CoreContext.getGson().fromJson(cachedResponse, toType);
            }

            @Override
            public String serialize(Object object) {
                return CoreContext.getGson().toJson(object);
            }
        });
        Logger.info(TAG, "initCacheHttp cacheDir:" + cacheDir);
        CacheConfig.INSTANCE.setLogger(new LogSink() {
            @Override
            public void printStack(Throwable tr) {
                Logger.printStackTrace(tr);
            }

            @Override
            public void d(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Logger.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Logger.warn(tag, msg);
            }
        });

        // The session service is queried on every call rather than once, so the user id follows
        // logins and logouts.
        CacheConfig.INSTANCE.setUserIdSource(new UserIdSource() {
            @Override
            public String getUserId() {
                return ServiceManager.getService(SessionServiceProtocol.class).getUserId();
            }
        });
        // The cache's switch provider is the session's online-state stream, fetched fresh on each
        // call.
        CacheConfig.INSTANCE.setSwitchProvider((SwitchProvider) () -> {
            return ServiceManager.getService(SessionServiceProtocol.class).observeOnlineState();
        });
        // Only successful responses do work: each one, with its cache mode, goes to
        // UpdateWGContactHelper. Errors and cache events are ignored.
        CacheConfig.INSTANCE.getListeners().add(new ResponseListener() {
            @Override
            public void onSuccess(retrofit2.Call<?> call, CacheMode mode, Object t) {
            UpdateWGContactHelper.INSTANCE.handleResponse(call, mode, t);
            }

            @Override
            public void onError(retrofit2.Call<?> call, int code, String msg, Throwable t) {

            }

            @Override
            public void onCache(retrofit2.Call<?> call, CacheMode mode, boolean isFromNet) {

            }
        });
    }


    /**
     * The font is loaded from the app's assets path and set as the default. This runs in every
     * process.
     */
    private void initFont() {
        FontHelper.setDefaultFont(getApplicationContext(),
                "fonts/DIN_Regular.ttf");
    }


    @Override
    public void onCreate() {

        // Runs before super.onCreate and before any module is created, so the version values are
        // already in place.
        initPackageConfig();

        super.onCreate();
        Logger.info(TAG, "onCreate");

        // ContextHolder must be set before the next line, which reads the application context back
        // from it.
        ContextHolder.init(CoreApplication.this);

        AppUtils.init(ContextHolder.getApplicationContext());

        // MMKV must be initialized before any module below uses it. It returns the storage root
        // directory, which is logged here.
        String rootDir = MMKV.initialize(getApplicationContext());
        Log.d(TAG, "rootDir:" + rootDir + ", getApplication" + CoreApplication.this);

        VisibleFragment.setVisibleChangeListenerClazz(FragmentReportTracker.class);

        // When OpenSDK falls back, the fallback text is shown as a toast.
        OpenSDK.peekInstance().setHookProvider(new FallbackHandler() {
            @Override
            public void onFallback(Context context, String fallback) {
                ToastUtils.showToast(fallback);
            }
        });
        LottieAttachHelper.init(CoreApplication.this);

        // The main process's name equals the package name. A secondary process carries a suffix
        // such as ":game_link", which fails this equality check.
        String procName = ProcessUtils.getProcessName(getApplicationContext());
        // Full initialization only runs in the main process
        boolean isMainProc =
                procName.equals(getApplicationContext().getPackageName());

        // Both receivers are registered in every process, before the branch.
        NetStateChangeReceiver.register(mContext);
        InstallReceiver.register(mContext);

        if (isMainProc) {
            appStartTime = System.currentTimeMillis();

            initHttpDns();

            // When an instance cannot yet be fetched, one is created here with a runtime bound to
            // the base context and default config.
            if (!com.tencent.sonic.sdk.SonicEngine.isGetInstanceAllowed()) {
                Log.d(TAG, "init SonicEngine .");
                com.tencent.sonic.sdk.SonicEngine.createInstance(new SonicRuntimeImpl(mContext),
                        new com.tencent.sonic.sdk.SonicConfig.Builder().build());
            }
            // The returned list is kept for the ContextCallback loop further down.
            List<ComponentInitializer> modules = initServiceModule();
            // Registers AccessibilityController as the implementation class for
            // AccessibilityServiceProtocol.
            ServiceManager.getInstance().registerServiceClass(AccessibilityServiceProtocol.class, AccessibilityController.class);

            // Seeds push settings with the default tabs and feeds.
            CoreContext.getPushSettings().setTabs(TabBaseBean.Companion.getDefaults());
            CoreContext.getPushSettings().setFeeds(FeedBaseBean.Companion.getDefaults());

            initApm();

            FaceServiceProtocol faceServiceProtocol =
                    ServiceManager.getService(FaceServiceProtocol.class);
            // The face module is optional. It is initialized only when addToModuleArray found and
            // registered it.
            if (faceServiceProtocol != null) {
                faceServiceProtocol.init(getApplicationContext());
            }

            rx_activity_result2.RxActivityResult.register(CoreApplication.this);
            initCacheHttp();
            initRedPointConfig();

            // Runs after APM, cache and red-point setup, so modules implementing ContextCallback
            // can rely on those being ready.
            for (ComponentInitializer module : modules) {
                if (module instanceof ContextCallback) {
                    ((ContextCallback) module).onContextReady(getApplicationContext());
                }
            }

            // observeForever is never removed, so the observer lives as long as the process. Every
            // LOGIN_SUCCESS or GUEST_SUCCESS emission refetches config; other states are ignored.
            ServiceManager.getService(SessionServiceProtocol.class).observeLoginState()
                    .observeForever((state) -> {
                        if (state == SessionServiceProtocol.LoginState.LOGIN_SUCCESS
                                || state == SessionServiceProtocol.LoginState.GUEST_SUCCESS) {
                            ConfigServiceProtocol configService =
                                    ServiceManager.getService((ConfigServiceProtocol.class));
                            if (configService != null) {
                                configService.fetchConfig2();
                            }

                            Logger.info(TAG, "CoreApplication, load app config from " +
                                    "net " + state.name());
                        }
                    });
        } else {
            // Secondary processes register only reporting, config and, when present, the mote
            // channel module.
            ModuleRegistry.registerModules(getApplicationContext(),
                    new ArrayList<ComponentInitializer>() {
                        {
                            add(new ReportModule());
                            add(new ConfigModule());
                            addToModuleArray(this,
                                    "com.tencent.motegame.channel.protocol.MoteChannelModule");
                        }
                    });


            // When a cached license exists, its account is reported. The auth type defaults to -1
            // when it is null, and that case is also logged as an error.
            AuthInfo cache = loadLicenseCache();
            if (cache != null) {
                if (cache.getAuthType() == null) {
                    Logger.error(TAG, "getAuthType cache.getAuthType() is null");
                }
                MtaInitStep.Companion.reportAccount(getApplicationContext(),
                        cache.getOpenId(), cache.getToken(), (cache.getAuthType() != null ?
                                cache.getAuthType().getValue() : -1));
            }


            try {
                // For example, a process named with the ":game_link" suffix matches here.
                if (procName.contains("game_link")) {
                    MoteChannelProtocol channelService =
                            ServiceManager.getService(MoteChannelProtocol.class);
                    if (channelService == null) {
                        XlogHelper.info(TAG, "GameLinkProxy not InitEx ");
                        // This return leaves onCreate, so initFont, registerAabInitializer and
                        // initAds below do not run in this case.
                        return;
                    }
                    XlogHelper.info(TAG, "GameLinkProxy InitEx " + getApplicationContext());
                    channelService.openChannel(getApplicationContext(), 0L, "");
                }
            } catch (Exception e) {
                // Exceptions from the channel lookup or openChannel are logged, and startup
                // continues.
                XlogHelper.printStack(e);
            }
        }

        // Reached by the main process and by every secondary process that did not return early
        // above.
        initFont();

        registerAabInitializer();
        initAds();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ApmManager.getInstance().stop(this);
        NetStateChangeReceiver.unregister(getApplicationContext());
        // The player module is loaded by name only when it is present.
        WGVideoPlayerServiceProtocol videoPlayerService = ServiceManager.getService(WGVideoPlayerServiceProtocol.class);
        if (videoPlayerService != null) {
            // The player service is released only when it is registered.
            videoPlayerService.release();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // The React Native module reloads on the RUNNING_LOW (10), RUNNING_CRITICAL (15) and
        // COMPLETE (80) levels. Every level, reload or not, is reported.
        super.onTrimMemory(level);
        try {
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
                    level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                    || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                FrameworkRNProtocol rnModule =
                        ServiceManager.getService(FrameworkRNProtocol.class);
                if (rnModule != null) {
                    rnModule.reload();
                }
            }

            HashMap<String, String> params = new HashMap<>();
            // The level is sent as text. For example, TRIM_MEMORY_COMPLETE becomes "80".
            params.put("level", String.valueOf(level));
            TrackReporter.Companion.report("ApplicationOnTrimMemory", true, 0L,
                    -1L, params);
        } catch (Throwable throwable) {
            // Any Throwable from the reload or the report is logged, so trimming never crashes the
            // app.
            Logger.error(TAG, throwable.getMessage());
        }
    }

    /**
     * Points the red-point library at the current session user and the app logger. It also
     * subscribes to OpenSDK navigation so each navigated URL updates red points.
     */
    private void initRedPointConfig() {
        // The session service is looked up on each call, so the user id follows the current login.
        com.github.redpointtree.RedPointConfig.INSTANCE.setUserIdProvider(() -> {
            return ServiceManager.getService(SessionServiceProtocol.class).getUserId();
        });

        com.github.redpointtree.RedPointConfig.INSTANCE.setLogger(new com.github.redpointtree.RedPointConfig.LogPrinter() {
            @Override
            public void d(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Logger.error(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Logger.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Logger.warn(tag, msg);
            }
        });

        //解析跳转指令即触发更新红点显示
        OpenSDK.peekInstance().addListener((NavigationListener) (c, url) -> {
            // The URL is passed unchanged, and the red-point manager decides which nodes it
            // affects.
            com.github.redpointtree.RedPointManager.Companion.getInstance().update(url);
        });
    }

    @Override
    public void onAppStateChanged(boolean foreground) {
        // Every foreground or background change is logged, whether or not the main tab is visible.
        UserLoginReporter.Companion.log(String.format("onAppStateChanged" +
                "(fg=%s)", foreground));

        // 处于非主 Tab 时，通过业务自己上报
        // 否则随主 Tab 的上报进行上报
        if (MainActivity.Companion.isMainTabVisible()) {
            if (foreground) {
                // Coming to the foreground starts the trace with flags set to true.
                ServiceManager.getService(ReportServiceProtocol.class).traceEventStartWithFlags(
                        getApplicationContext(),
                        "",
                        null,
                        true,
                        null);
            } else {
                // Going to the background ends the same trace with the same flags.
                ServiceManager.getService(ReportServiceProtocol.class).traceEventWithFlags(
                        getApplicationContext(),
                        "",
                        null,
                        true,
                        null);
            }
        }
    }


    /**
     * Maps the launcher feature name from string resources to its initializer class name. The
     * feature initializer starts it, passing whether app-bundle mode is enabled.
     */
    private void registerAabInitializer() {
        Map<String, String> features = new HashMap<>();
        features.put(getApplicationContext().getString(R.string.feature_launcher),
                "com" +
                        ".tencent.service.initial.LaunchFeatureInitial");
        FeatureInitializer initializer = FeatureInitializer.getInstance();
        initializer.addFeatures(features);
        initializer.initFeatures(getApplicationContext(),
                CoreConfig.aabEnabled.booleanValue());
    }

    /**
     * Shows an ad at startup only when an ads service is registered. Without one, nothing happens.
     */
    private void initAds() {
        AdsServiceProtocol adsService = ServiceManager.getService(AdsServiceProtocol.class);
        if (adsService != null) {
            adsService.showAd(getApplicationContext(), null);
        }
    }
}
