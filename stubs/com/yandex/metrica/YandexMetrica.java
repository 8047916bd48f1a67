/* Stand-in for Yandex Metrica (analytics), which no registry serves here: it sends nothing and keeps
 * what the app gives it. */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {
    public static Context context;
    public static YandexMetricaConfig config;
    public static Application autoTracked;

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.context = context;
        YandexMetrica.config = config;
    }

    public static void enableActivityAutoTracking(Application application) {
        autoTracked = application;
    }
}
