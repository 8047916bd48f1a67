/*
 * Application entry point that runs at process start. It activates Yandex AppMetrica with activity
 * auto-tracking, installs MultiDex, starts DroidNet and caches the default SharedPreferences in a
 * static field. It also stores itself in a static field that getInstance returns, so both static
 * fields are null until onCreate has run.
 */
package lannerix.photogallery;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.droidnet.DroidNet;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import lannerix.photogallery.CommomData.LanguageHelper;

import java.util.Locale;

public class MyApplication extends MultiDexApplication {


    private static MyApplication application;
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {

        super.onCreate();
        Log.d("Language AppsCreate", LanguageHelper.getPersistedData(this, Locale.getDefault().getLanguage()));
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY")
                .build();
        YandexMetrica.activate(this.getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        MultiDex.install(this);
        DroidNet.init(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        application = this;
    }

    /**
     * Returns the instance stored by onCreate, or null if called before onCreate has run.
     */
    public static MyApplication getInstance() {

        synchronized (MyApplication.class) {
            return application;
        }
    }
}
