/*
 * Decides and applies the app's display language from a fixed list of supported locales. The
 * locale is loaded lazily into a static field, from the saved language tag or else the system
 * locale, and then mapped to one supported entry. setLanguage only saves the new tag and restarts
 * the process, so the static field is filled again from storage on the next start. wrapContext and
 * applyLocaleToResources push the chosen locale into a context or into the application's
 * resources.
 */
package com.tencent.privaza.framework.common.locale;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.privaza.framework.common.StringRes;
import com.tencent.privaza.framework.common.device.SharedPrefsUtils;

import app.log2.Logger;

import java.util.Locale;

public class LanguageManager {

    private static String TAG = "LanguageManager";

    public static final Locale EN_US = new Locale("en", "US");
    public static final Locale ZH_CN = Locale.SIMPLIFIED_CHINESE;
    public static final Locale ZH_HK = new Locale("zh", "HK");

    public static final Locale PT_PT = new Locale("pt", "PT");
    public static final Locale ES_ES = new Locale("es", "ES");
    public static final Locale HI_IN = new Locale("hi", "IN");
    public static final Locale IN_ID = new Locale("in", "ID");
    public static final Locale VI_VN = new Locale("vi", "VN");
    public static final Locale RU_RU = new Locale("ru", "RU");
    public static final Locale KO_KR = new Locale("ko", "KR");

    /**
     * Null until getLocale first loads it; it is never reset within a process.
     */
    private static Locale currentLocale;
    private static Locale defaultLocale = EN_US;

    /**
     * The order must match languageNameIds index by index, and the first entry serves as the
     * fallback.
     */
    public static final Locale[] supportedLocales = {defaultLocale, ZH_CN, ZH_HK, PT_PT,
            ES_ES, HI_IN, IN_ID, VI_VN, RU_RU, KO_KR};

    /**
     * Same length and order as supportedLocales; ZH_HK takes its name from the zh_TW string.
     */
    private static final int[] languageNameIds={
            StringRes.language_en,
            StringRes.language_zh_CN,
            StringRes.language_zh_TW,
            StringRes.language_pt,
            StringRes.language_es,
            StringRes.language_hi_IN,
            StringRes.language_in_ID,
            StringRes.language_vi_VN,
            StringRes.language_ru_RU,
            StringRes.language_ko_KR
    };

    /**
     * 设置语言
     * @param context app context
     */
    public static void setLanguage(Context context, Locale locale) {
        Logger.info(TAG, "commitLanguageChange:" + locale.toLanguageTag());
        // Only the tag is saved here; currentLocale is not changed, so the new language shows
        // after the restart below.
        SharedPrefsUtils.put(context, "shared_preferences_language_manager", "key_language_tag", locale.toLanguageTag());
        // The Handler is tied to the calling thread's looper, so this must be called on a thread
        // with a looper. The restart comes 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp(context);
            }
        }, 100);
    }

    /**
     * 加载保存的语言设置
     * @param context app context
     */
    private static void loadSavedLanguage(Context context) {
        String languageTag = (String) SharedPrefsUtils.get(context,
                "shared_preferences_language_manager", "key_language_tag", "");
        Locale locale;
        // 首先获取是否有用户设置的值
        if (TextUtils.isEmpty(languageTag)) {
            locale = context.getResources().getConfiguration().locale;
            Logger.info(TAG, "sharePreferences is empty and system locale is: " +
                    locale.toLanguageTag());
        } else {
            Logger.info(TAG, "read language from sharePreferences ：" + languageTag);
            locale = Locale.forLanguageTag(languageTag);
        }
        // Whatever the source, the stored value is always one of the supported locales.
        currentLocale = normalizeLocale(locale);
    }

    private static Context createLocalizedContext(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // API 17 and up return a new context with the locale. Older versions change the shared
        // resources and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }

        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * 修改Resources的相关设置
     *
     * @param context app context
     */
    public static void applyLocaleToResources(Context context) {
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Reading the locale here may load it from storage the first time.
        Locale locale = LanguageManager.getLocale(context);

        config.locale = locale;
        // From Android N the locale list and the process default locale are set as well;
        // updateConfiguration below runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            applicationContext.createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(config, dm);
    }

    public static Context wrapContext(Context context) {
        return createLocalizedContext(context, getLocale(context));
    }


    /**
     * 将系统Locale值经过筛选转换后确定出app所使用的值，这是为了不出现各不同的
     * 中文(简体)或中文(繁体)
     *
     * @param locale 系统Locale
     * @return 规范化后的Locale
     */
    private static Locale normalizeLocale(Locale locale) {
        if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
            Logger.info(TAG, "changeToHaveLocale: null");
            return defaultLocale;
        } else {
            Logger.info(TAG, "changeToHaveLocale:" + locale.toString());
        }

        // Any Chinese locale with region TW or HK or the Hant script becomes ZH_HK, and all other
        // Chinese becomes ZH_CN.
        if ("zh".equals(locale.getLanguage())) {
            if ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) ||
                    "Hant".equals(locale.getScript())) {
                locale = ZH_HK;
            } else {
                locale = ZH_CN;
            }
        } else {
            // Other languages match on language alone: pt_BR becomes PT_PT and en_GB becomes
            // EN_US. With no match, such as fr_FR, the check on the last index sets the default. A
            // match on the last entry breaks first.
            for (int i = 0; i < supportedLocales.length; i++) {
                if (locale.getLanguage().equals(supportedLocales[i].getLanguage())) {
                    locale = supportedLocales[i];
                    break;
                }
                if (i == supportedLocales.length - 1) {
                    locale = defaultLocale;
                }
            }
        }
        return locale;
    }

    public static String getLanguageName(Context context, Locale locale) {
        Locale normalized = normalizeLocale(locale);
        // The locale is normalized first, so any regional variant finds its display name.
        for (int i = 0; i < supportedLocales.length; i++) {
            if (supportedLocales[i].equals(normalized)) {
                return context.getString(languageNameIds[i]);
            }
        }

        // Unreachable for normalized input in practice; it returns the name at index 0.
        return context.getString(languageNameIds[0]); // en by default
    }


    /**
     * 重启应用
     *
     * @param context app context
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // The restart intent clears the task and opens the launch activity again.
        ComponentName restartIntent = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(restartIntent);
        context.startActivity(mainIntent);
        // Ending the process drops all static state, including currentLocale.
        System.exit(0);
    }

    /** The app's current locale (getCurrentLocale()), asked for from a context. */
    public static Locale getCurrentLocale(Context context) {
        return getCurrentLocale();
    }

    /**
     * Unlike getLocale, this never loads from storage; before loading it returns EN_US.
     */
    public static Locale getCurrentLocale() {
        if (currentLocale == null) {
            return defaultLocale;
        }

        return currentLocale;
    }

    public static Locale getLocale(Context context) {
        if (currentLocale == null) {
            loadSavedLanguage(context);
        }

        return currentLocale;
    }
}
