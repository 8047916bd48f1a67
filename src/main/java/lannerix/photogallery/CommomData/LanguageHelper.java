package lannerix.photogallery.CommomData;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The language the user chose, saved in prefs and applied to contexts; the device's language until
 * one is saved. Only base contexts' resources are read, so it is safe in attachBaseContext.
 */
public class LanguageHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Returns context in the saved language.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    public static String getPersistedData(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    /**
     * Saves language and returns context in it.
     */
    public static Context setLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        return setLocale(context, language);
    }

    /**
     * Gives the activity's configuration the saved language. It must run before the activity's
     * resources are first used, as in attachBaseContext.
     */
    public static void updateConfig(Context appContext, Activity activity) {
        Configuration config = new Configuration();
        config.setLocale(new Locale(getLanguage(appContext)));
        activity.applyOverrideConfiguration(config);
    }

    private static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
