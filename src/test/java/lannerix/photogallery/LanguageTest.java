/*
 * Checks that the saved language starts as the device locale's language and that a saved choice
 * reaches screens built afterwards. MainActivity first runs in English; after setLanguage(app,
 * "fr"), a new MainActivity runs in French, and getPersistedData returns "fr" despite its "en"
 * fallback.
 */
package lannerix.photogallery;

import android.app.Application;

import lannerix.photogallery.Activity.MainActivity;
import lannerix.photogallery.CommomData.LanguageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String screenLanguage() {
        // Each call builds a new activity, so it shows only settings saved before the call.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Photo Gallery", screen.getTitle().toString());
        return screen.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void theSavedLanguageReachesEveryScreenAndTheDevicesIsTheDefault() {
        assertEquals(Locale.getDefault().getLanguage(), LanguageHelper.getLanguage(app));
        assertEquals("en", screenLanguage());
        LanguageHelper.setLanguage(app, "fr");
        assertEquals("fr", screenLanguage());
        assertEquals("fr", LanguageHelper.getPersistedData(app, "en"));
    }
}
