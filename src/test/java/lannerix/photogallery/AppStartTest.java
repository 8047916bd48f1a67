/*
 * Runs the real app start under Robolectric against a temporary folder of media that
 * MediaStoreProvider indexes, and checks what the splash screen leaves in GlobalFun and the prefs.
 * media() builds the same files before every test. runSplash reuses AppHost.launch, so the tests
 * start the app exactly as the host does. folderNames turns the photo folders into "name:count"
 * strings. The tests cover the first start, the saved sort settings, and a picture whose bucket
 * name differs from its folder.
 */
package lannerix.photogallery;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.yandex.metrica.YandexMetrica;

import lannerix.photogallery.Activity.MainActivity;
import lannerix.photogallery.Activity.SplashActivity;
import lannerix.photogallery.CommomData.AdsConfig;
import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.CommomData.SharedPref;
import lannerix.photogallery.Model.MediaModel;
import lannerix.photogallery.Model.ModelImageFolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.AppHost;
import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    /** Noon of a day, so that the pictures share one day in any time zone. */
    private static final long H = 43_200_000;
    private Application app;
    private String gamma;
    private String beta;
    private MediaStoreProvider store;

    @Before
    public void media() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Media.file(root, "Gamma", "g1.jpg", H + 1_000_000);
        // g2 is dated after g1, so under Date Descending it is met first in Gamma and becomes its
        // cover.
        gamma = Media.file(root, "Gamma", "g2.jpg", H + 1_100_000).getPath();
        Media.file(root, "Alpha", "a1.png", H + 2_000_000);
        Media.file(root, "Beta", "b1.jpg", H + 3_000_000);
        Media.file(root, "Beta", "b2.jpg", H + 3_100_000);
        // b3 is the newest picture, so it is the expected cover of Beta, the first folder.
        beta = Media.file(root, "Beta", "b3.jpg", H + 3_200_000).getPath();
        // Dated an hour after now, the video is newer than the recent time stored during the test,
        // so it is the single NEW_ARRAYLIST entry and lands on a different day from the pictures.
        Media.file(root, "Beta", "clip.mp4", System.currentTimeMillis() + 3_600_000);
        // Beta counts 3 in every assertion, so this file is never counted among its pictures.
        Media.file(root, "Beta", "notes.txt", H + 3_300_000);
        // Kept so that a test can add rows of its own.
        store = Media.store(root);
    }

    /** Starts the launcher as the host does, grants what it asks, and lets the splash delay pass. */
    private SplashActivity runSplash() throws Exception {
        return (SplashActivity) AppHost.launch(app);
    }

    private List<String> folderNames() {
        List<String> names = new ArrayList<>();
        for (ModelImageFolder folder : GlobalFun.ImagesFolderArrayList) {
            names.add(folder.getFolderName() + ":" + folder.getnumberOfPics());
        }
        return names;
    }

    @Test
    public void startAsksPermissionsOpensMainAndScansPhotoFoldersAndTimeline() throws Exception {
        assertEquals("lannerix.photogallery.MyApplication", app.getClass().getName());
        assertEquals("YOUR_YANDEX_METRICA_API_KEY", YandexMetrica.config.apiKey);
        // the recent time is written in a zone where it is now afternoon
        Field format = SplashActivity.class.getDeclaredField("simpleDateFormat");
        format.setAccessible(true);
        // Picks a GMT offset that makes the local hour 15. At 09 UTC the offset is +6, and at 23
        // UTC it is -8. At 00 UTC it would be +15, which is above 14, so -9 is used, still 15:00
        // locally.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        ((SimpleDateFormat) format.get(null)).setTimeZone(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        // Built directly rather than through AppHost.launch, so the permission request can be
        // inspected before anything is granted.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        long stored = SharedPref.getRecentTime(app);
        assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60_000);

        assertEquals(app.getString(R.string.admob_interstial_id), SplashActivity.google_InterstitialAd.getAdUnitId());
        // Once pending work has run, neither interstitial has loaded, so code that shows an ad
        // only after loading shows none.
        Media.idle();
        assertFalse("the ad stand-in never fills", SplashActivity.google_InterstitialAd.isLoaded());
        assertFalse(AdsConfig.interstitialAd.isLoaded());

        // A second start, now with the permissions granted and the splash delay elapsed.
        splash = runSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("recent time is stored once", stored, SharedPref.getRecentTime(app));

        // default sort: Date, Descending; the cover is the first picture met in that order
        assertEquals(Arrays.asList("Beta:3", "Alpha:1", "Gamma:2"), folderNames());
        assertEquals(beta, GlobalFun.ImagesFolderArrayList.get(0).getFirstPic());
        assertEquals(gamma, GlobalFun.ImagesFolderArrayList.get(2).getFirstPic());

        // timeline: every image and the video, newest first, a day header before each day
        List<MediaModel> timeline = GlobalFun.arrayListMomentTime;
        // 9 = 6 pictures + 1 video + 2 day headers. The pictures share one day, and the video,
        // dated an hour ahead, is on another.
        assertEquals(9, timeline.size());
        assertTrue(timeline.get(0).isSection());
        // The video is the newest item, so it comes right after its header at 0, and the pictures'
        // header follows at 2.
        assertTrue(timeline.get(1).isVideo());
        assertTrue(timeline.get(2).isSection());
        assertEquals(1, GlobalFun.NEW_ARRAYLIST.size());
        assertEquals(timeline.get(1), GlobalFun.NEW_ARRAYLIST.get(0));
    }

    @Test
    public void photoFoldersFollowTheSavedSortTypeAndOrder() throws Exception {
        // Each row holds a sort type, an order and the expected folders. Name sorts by folder
        // name, Size by picture count (Alpha 1 < Gamma 2 < Beta 3), and Date by picture time
        // (Gamma's pictures are the oldest, Beta's the newest).
        String[][] cases = {
                {"Name", "Ascending", "Alpha:1", "Beta:3", "Gamma:2"},
                {"Name", "Descending", "Gamma:2", "Beta:3", "Alpha:1"},
                {"Date", "Ascending", "Gamma:2", "Alpha:1", "Beta:3"},
                {"Size", "Ascending", "Alpha:1", "Gamma:2", "Beta:3"},
                {"Size", "Descending", "Beta:3", "Gamma:2", "Alpha:1"},
        };
        for (String[] c : cases) {
            // commit writes the settings before returning, and the app reads them under the keys
            // PrefSortType and PrefSortOrder.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("PrefSortType", c[0]).putString("PrefSortOrder", c[1]).commit();
            // Every case starts the app again, so the folder list is rebuilt from the settings
            // just saved.
            runSplash();
            assertEquals(c[0] + " " + c[1], Arrays.asList(c[2], c[3], c[4]), folderNames());
        }
    }

    @Test
    public void aPictureWhoseBucketIsNotItsFolderNameKeepsEveryFolder() throws Exception {
        // Adds an image in a DCIM folder whose bucket name, Camera, does not match the folder's
        // name.
        Media.row(store, "images", Media.file(root, "DCIM", "odd.jpg", H), "Camera");
        runSplash();
        // Camera is dated H, earlier than every other picture, so under the default Date
        // Descending it comes last, and the three other folders are unchanged.
        assertEquals(Arrays.asList("Beta:3", "Alpha:1", "Gamma:2", "Camera:1"), folderNames());
        // The bucket name is absent from the path, so the folder path is the file's own directory
        // plus "/".
        assertEquals(new File(root.getRoot(), "DCIM").getPath() + "/", GlobalFun.ImagesFolderArrayList.get(3).getFolderPath());
    }
}
