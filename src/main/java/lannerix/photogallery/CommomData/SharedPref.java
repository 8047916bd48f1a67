package lannerix.photogallery.CommomData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

/**
 * The app's settings, kept in the default SharedPreferences.
 */
public class SharedPref {

    private static final String VIEWTYPE_VIDEO = "ViewtypeVideo";
    private static final String RECENT_TIME = "RecentTime";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * "Name", "Date" or "Size"; "Date" when none is saved under key.
     */
    public static String getPrefSortType(Context context, String key) {
        return prefs(context).getString(key, "Date");
    }

    /**
     * "Ascending" or "Descending"; "Descending" when none is saved under key.
     */
    public static String getPrefSortOrder(Context context, String key) {
        return prefs(context).getString(key, "Descending");
    }

    public static String getViewtypeVideo(Context context) {
        return prefs(context).getString(VIEWTYPE_VIDEO, "listVideo");
    }

    public static void setViewtypeVideo(Context context, String viewType) {
        prefs(context).edit().putString(VIEWTYPE_VIDEO, viewType).apply();
    }

    public static void setRecentTime(Context context, Date date) {
        prefs(context).edit().putLong(RECENT_TIME, date.getTime()).apply();
    }

    /**
     * The stored recent time in milliseconds, or -1 while none is stored.
     */
    public static long getRecentTime(Context context) {
        return prefs(context).getLong(RECENT_TIME, -1);
    }
}
