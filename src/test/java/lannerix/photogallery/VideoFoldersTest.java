/*
 * Robolectric tests for MainActivity's video-folder list and the folder screen it opens. The data
 * is real files in a temporary folder, indexed by the media store provider that Media registers.
 * Each test writes files, indexes them, then builds MainActivity and idles the main looper so that
 * posted loading ends before the list is read. The static MainActivity.flagFirstVideo is set true
 * before every test, and again before rebuilding after the sort preferences change. The tests
 * cover per-folder counts, the New tag against the saved recent time, sort order, the grid/list
 * toggle, the fast scroller, pull-to-refresh and a row with no bucket name.
 */
package lannerix.photogallery;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lannerix.photogallery.Activity.MainActivity;
import lannerix.photogallery.Activity.VideoPlayViewActivity;
import lannerix.photogallery.Activity.VideosFolderShowActivity;
import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.CommomData.SharedPref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void firstStart() {
        MainActivity.flagFirstVideo = true;
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Media.idle();
        return main;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersListCountsAndNewTagAndOpenTheFolderAndItsVideo() throws Exception {
        // Times are relative to now. The newest Trips file is 1,000,000 ms before now, while Cats
        // holds c2, 1,000,000 ms after it, plus a JPEG that the video count must skip.
        long now = System.currentTimeMillis();
        Media.file(root, "Trips", "t1.mp4", now - 3_000_000);
        Media.file(root, "Trips", "t2.mp4", now - 2_000_000);
        String newestTrip = Media.file(root, "Trips", "t3.mp4", now - 1_000_000).getPath();
        Media.file(root, "Cats", "c1.mp4", now - 4_000_000);
        Media.file(root, "Cats", "c2.mp4", now + 1_000_000);
        Media.file(root, "Cats", "photo.jpg", now);
        Media.store(root);
        // With the recent time set to now, only Cats has a video newer than it, so only Cats shows
        // the New tag.
        SharedPref.setRecentTime(app, new Date(now));
        GlobalFun.fetchAll_Data(app);

        MainActivity main = main();
        // The ad stub answers every load with no fill, so the native ad frame stays hidden.
        assertEquals("no ad fills the native frame", View.GONE, main.findViewById(R.id.frame_ads).getVisibility());
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // There are two folders: Cats counts 2 videos (c1 and c2, not photo.jpg) and Trips counts
        // 3.
        assertEquals(2, list.getChildCount());
        View cats = list.getChildAt(0);
        View trips = list.getChildAt(1);
        assertEquals("Cats", text(cats, R.id.flolderName));
        assertEquals("2", text(cats, R.id.video_folderCount));
        assertEquals(View.VISIBLE, cats.findViewById(R.id.txtNew).getVisibility());
        assertEquals("Trips", text(trips, R.id.flolderName));
        assertEquals("3", text(trips, R.id.video_folderCount));
        assertEquals(View.GONE, trips.findViewById(R.id.txtNew).getVisibility());

        trips.findViewById(R.id.VIdeocard).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VideosFolderShowActivity.class.getName(), open.getComponent().getClassName());
        // The folder name travels in the "folderName" extra and becomes the folder screen's title
        // below.
        assertEquals("Trips", open.getStringExtra("folderName"));

        VideosFolderShowActivity folder = Robolectric.buildActivity(VideosFolderShowActivity.class, open).setup().get();
        Media.idle();
        // The folder screen's content root is itself the RecyclerView of videos.
        RecyclerView videos = (RecyclerView) ((ViewGroup) folder.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Trips", folder.getTitle().toString());
        assertEquals(3, videos.getChildCount());
        // t3.mp4, the newest of the three, is listed first, and clicking it sends its full path in
        // "medium".
        assertEquals("t3.mp4", text(videos.getChildAt(0), R.id.flolderName));
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(newestTrip, play.getStringExtra("medium"));

        // commit() writes synchronously, so the rebuilt MainActivity reads Size and Descending. It
        // must then list Trips before Cats, the reverse of the default order above.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("PrefSortType", "Size").putString("PrefSortOrder", "Descending").commit();
        MainActivity.flagFirstVideo = true;
        list = main().findViewById(R.id.recyclerViewVideo);
        assertEquals("sorted by size", "Trips", text(list.getChildAt(0), R.id.flolderName));
        assertEquals("Cats", text(list.getChildAt(1), R.id.flolderName));
    }

    @Test
    public void viewTypeToggleSwitchesGridAndListAndIsKept() throws Exception {
        Media.file(root, "Trips", "t1.mp4", 1_000_000);
        Media.store(root);
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        // The first click stores "gridVideo" and switches the list from grid to a plain linear
        // layout.
        main.findViewById(R.id.iv_Video_Viewtype).performClick();
        assertEquals("gridVideo", SharedPref.getViewtypeVideo(app));
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));

        // A newly built MainActivity must start in the linear layout, which shows the choice is
        // kept. The second click, made on the first activity, stores "listVideo".
        list = main().findViewById(R.id.recyclerViewVideo);
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        main.findViewById(R.id.iv_Video_Viewtype).performClick();
        assertEquals("listVideo", SharedPref.getViewtypeVideo(app));
    }

    @Test
    public void fastScrollerDragScrollsTheFolderList() throws Exception {
        // Forty one-video folders give list positions 0 to 39.
        for (int i = 0; i < 40; i++) {
            Media.file(root, "Folder" + i, "v.mp4", 1_000_000 + i);
        }
        Media.store(root);
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        View scroller = main.findViewById(R.id.fast_scroller);
        // A touch down at x 5 on the scroller's bottom pixel (height - 1) must jump the list to
        // its end, so the last visible position becomes 39.
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, scroller.getHeight() - 1, 0));
        Media.idle();
        assertEquals(39, ((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void emptyStoreShowsEmptyTextAndPullToRefreshRescans() throws Exception {
        // The store is set up before any file exists, so the list is empty and txtEmpty shows.
        MediaStoreProvider store = Media.store(root);
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());

        Media.file(root, "Later", "l1.mp4", 1_000_000);
        // The new file is now indexed in the store, but the list only changes through the refresh
        // below.
        store.scan(root.getRoot());
        // The refresh listener is read from SwipeRefreshLayout's private mListener, so onRefresh
        // can be called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayoutVideo));
        List<Runnable> scans = new ArrayList<>();
        // Queuing the AsyncTask work instead of running it in line lets both refreshes start
        // before either scan runs. A single folder afterwards shows that the two overlapping scans
        // do not duplicate entries.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        refresh.onRefresh();
        refresh.onRefresh();  // pulled again before the first scan ran
        scans.forEach(Runnable::run);
        Media.idle();
        RecyclerView list = main.findViewById(R.id.recyclerViewVideo);
        assertEquals(1, list.getChildCount());
        assertEquals("Later", text(list.getChildAt(0), R.id.flolderName));
    }

    @Test
    public void aVideoWithoutBucketNameKeepsEveryFolder() throws Exception {
        Media.file(root, "Trips", "t1.mp4", 1_000_000);
        MediaStoreProvider store = Media.store(root);
        // Odd/o1.mp4 is written after store() scanned the root, so it is known only through this
        // raw row, whose bucket name is null.
        Media.row(store, "video", Media.file(root, "Odd", "o1.mp4", 2_000_000), null);
        RecyclerView list = main().findViewById(R.id.recyclerViewVideo);
        assertEquals(2, list.getChildCount());
        // The null bucket shows as an empty name and comes ahead of Trips, which is still listed.
        assertEquals("", text(list.getChildAt(0), R.id.flolderName));
        assertEquals("Trips", text(list.getChildAt(1), R.id.flolderName));
    }
}
