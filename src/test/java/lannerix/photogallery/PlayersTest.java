/*
 * Robolectric tests for the two video screens that take a file path in the "medium" extra. A clip
 * plays only when its Uri has media info registered with ShadowMediaPlayer, so the broken path,
 * which has none, tests the error toast. The player screen hides its edit bar while playing and
 * shows it on completion or pause, and its full-screen icon opens a screen that plays too. The
 * edit-result screen does the same with its full-screen icon, and on back it also finishes the
 * activity held in GlobalFun.audioListActivity.
 */
package lannerix.photogallery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.halilibo.bvpkotlin.BetterVideoPlayer;

import lannerix.photogallery.Activity.FullScreenVideoActivity;
import lannerix.photogallery.Activity.VideoEditResultActivity;
import lannerix.photogallery.Activity.VideoPlayViewActivity;
import lannerix.photogallery.CommomData.GlobalFun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private static final String CLIP = "/sdcard/Movies/clip.mp4";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The media info the device would know for the clip: 5 s long. */
    private void deviceKnowsClip() {
        // MediaInfo(5000, 0) gives a 5000 ms duration and no preparation delay. It is keyed by the
        // same Uri the player will set as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(CLIP)), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /**
     * setup() runs create, start and resume. Idling then runs what those steps posted to the main
     * looper, before the test reads the screen.
     */
    private static <T extends Activity> ActivityController<T> play(Class<T> screen, String path) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent().putExtra("medium", path)).setup();
        Media.idle();
        return controller;
    }

    @Test
    public void playerHidesEditBarWhilePlayingAndOpensFullScreen() {
        deviceKnowsClip();
        ActivityController<VideoPlayViewActivity> controller = play(VideoPlayViewActivity.class, CLIP);
        VideoPlayViewActivity player = controller.get();
        BetterVideoPlayer bvp = player.findViewById(R.id.bvp);
        assertTrue(bvp.isPlaying());
        assertEquals(View.GONE, player.llEdit.getVisibility());
        // Advancing the clock 6 s passes the clip's 5000 ms end, so the shadow player completes
        // and the edit bar must reappear.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("shown on completion", View.VISIBLE, player.llEdit.getVisibility());
        // Restarting playback hides the bar again, so the pause check below starts from the
        // playing state.
        bvp.start();
        assertEquals(View.GONE, player.llEdit.getVisibility());
        controller.pause();
        assertEquals("shown on pause", View.VISIBLE, player.llEdit.getVisibility());

        player.findViewById(R.id.imgFullscreen).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // only once.
        Intent fullScreen = shadowOf(player).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), fullScreen.getComponent().getClassName());
        FullScreenVideoActivity full = Robolectric.buildActivity(FullScreenVideoActivity.class, fullScreen).setup().get();
        Media.idle();
        // The full-screen screen holds its BetterVideoPlayer as the first child of its content
        // root.
        assertTrue(((BetterVideoPlayer) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).isPlaying());
    }

    @Test
    public void playerToastsWhenTheFileCannotBePlayed() {
        // No media info is registered for this path. The test expects that to end in the toast,
        // with the full-screen icon hidden.
        VideoPlayViewActivity player = play(VideoPlayViewActivity.class, "/sdcard/Movies/broken.mp4").get();
        assertEquals("can not play this file !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.imgFullscreen).getVisibility());
    }

    @Test
    public void editResultHidesFullScreenWhilePlayingAndBackFinishesTheAudioList() {
        deviceKnowsClip();
        ActivityController<VideoEditResultActivity> controller = play(VideoEditResultActivity.class, CLIP);
        VideoEditResultActivity result = controller.get();
        assertEquals(View.GONE, result.imgFullscreen.getVisibility());
        controller.pause();
        assertEquals(View.VISIBLE, result.imgFullscreen.getVisibility());
        result.imgFullscreen.performClick();
        // The full-screen intent carries the clip path under the same "medium" key.
        assertEquals(CLIP, shadowOf(result).getNextStartedActivity().getStringExtra("medium"));

        // A plain Activity is set as GlobalFun.audioListActivity. Pressing back on the result
        // screen must finish it as well as the result screen itself.
        Activity audioList = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalFun.audioListActivity = audioList;
        result.onBackPressed();
        assertTrue(audioList.isFinishing());
        assertTrue(result.isFinishing());
    }
}
