/*
 * Robolectric tests for VideoViewPlayActivity, the template preview screen built from intent
 * extras, with ExoMedia's surface clearing replaced by ShadowSurfaceEnvelope. The create button
 * sends a request to a local TemplateServer, whose address the test passes in the
 * "template.server" system property. The answer is posted to the main looper from another thread,
 * so startedAfterRequest polls for the editor intent. The other tests play a copied template clip
 * and toggle it with the play icon, and check the size-formatting helpers and the folders that
 * FilesANDDirectory makes and deletes.
 */
package lannerix.photogallery;

import android.content.Intent;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.hiteshsondhi88.libffmpeg.FilesANDDirectory;
import com.sun.net.httpserver.HttpServer;

import lannerix.photogallery.VideoMaker.VideoEditActivity;
import lannerix.photogallery.VideoMaker.VideoViewPlayActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import standin.TemplateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSurfaceEnvelope.class)
public class VideoMakerTest {
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private HttpServer server;

    /**
     * These extras come back in the editor intent: video, editVideo and blackImage return as
     * opt_video, video_title and image.
     */
    private VideoViewPlayActivity template(String category, String page, String name, String video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewPlayActivity.class)
                .putExtra("category", category).putExtra("video", video).putExtra("name", name)
                .putExtra("blackImage", "black.png").putExtra("editVideo", "edit.mp4").putExtra("Video_page", page);
        return Robolectric.buildActivity(VideoViewPlayActivity.class, intent).setup().get();
    }

    /** Waits for the request that runs off the main thread to answer on it. */
    private static Intent startedAfterRequest(VideoViewPlayActivity screen) throws InterruptedException {
        // Up to 100 rounds of idle, check and a 20 ms sleep, about 2 s in all, give the worker
        // thread time to post its answer. Returns null if no screen starts by then.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @After
    public void stopServer() {
        // Only the request test starts a server, and stop(0) closes it without waiting.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void createVideoAsksTheTemplateServerAndOpensTheEditorWithEachField() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address.
        server = TemplateServer.start(0);
        System.setProperty("template.server", "http://127.0.0.1:" + server.getAddress().getPort());
        VideoViewPlayActivity screen = template("love", "1", "heart", "/sdcard/t.mp4");
        screen.findViewById(R.id.create_video).performClick();
        Intent editor = startedAfterRequest(screen);
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        String[][] fields = {{"total_image", "3"}, {"image_list", "img1.jpg,img2.jpg,img3.jpg"}, {"image_ratio", "9:16"},
                {"video_resolution", "720x1280"}, {"ff_cmd", "-loop 1 -t 3 -i img1.jpg"}, {"duration", "15"},
                {"colorkey_rand", "0x00FF00"}, {"ff_cmd_video", "-i template.mp4 -filter_complex overlay"},
                {"ff_cmd_user", "-i user.mp4 -c:v libx264"}, {"opt_video", "/sdcard/t.mp4"}, {"video_title", "edit.mp4"},
                {"image", "black.png"}, {"category", "love"}};
        for (String[] field : fields) {
            // The field name is the assertion message, so a failure names the extra that differs.
            assertEquals(field[0], field[1], editor.getStringExtra(field[0]));
        }

        // For the name "nothing" no editor may start, so the poll runs its full 2 s before
        // returning null.
        VideoViewPlayActivity unknown = template("love", "1", "nothing", "/sdcard/t.mp4");
        unknown.findViewById(R.id.create_video).performClick();
        assertNull(startedAfterRequest(unknown));
    }

    @Test
    public void templateVideoPlaysAndThePlayIconTogglesIt() throws Exception {
        // The player is given a real file, so the bundled template.mp4 resource is copied into the
        // temporary folder.
        File video = root.newFile("template.mp4");
        try (InputStream in = getClass().getResourceAsStream("/template.mp4")) {
            Files.copy(in, video.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        VideoViewPlayActivity screen = template("love", "1", "heart", video.getPath());
        VideoView videoView = screen.findViewById(R.id.videostatus_view);
        // Playback starts asynchronously. The loop advances the main looper 10 ms and sleeps 10 ms
        // of real time, up to 100 times, until the view plays.
        for (int i = 0; i < 100 && !videoView.isPlaying(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(videoView.isPlaying());
        screen.findViewById(R.id.img_PlayIcon).performClick();
        assertFalse(videoView.isPlaying());
        screen.findViewById(R.id.img_PlayIcon).performClick();
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void makerHelpersFormatSizesAndManageTheirFolders() throws Exception {
        VideoViewPlayActivity screen = template("love", "1", "heart", "/sdcard/t.mp4");
        // 1572864 bytes is 1.5 × 1048576, shown as "1.50Mb"; likewise 524288 and 2097152 give 0.50
        // and 2.00.
        assertEquals("1.50Mb", screen.getBytesToMBString(1572864));
        assertEquals("0.50Mb/2.00Mb", screen.getProgressDisplayLine(524288, 2097152));

        // External storage is pointed at the temporary root before createDirectories runs.
        ShadowEnvironment.setExternalStorageDirectory(root.getRoot().toPath());
        FilesANDDirectory.createDirectories();
        File zip = new File(FilesANDDirectory.ffmpegPath, "ffmpeg.zip");
        assertTrue(zip.createNewFile());
        // deleteFileIfNotCompleted must remove a leftover ffmpeg.zip from ffmpegPath.
        screen.deleteFileIfNotCompleted();
        assertFalse(zip.exists());
        File stickers = new File(FilesANDDirectory.stickerPath);
        assertTrue(stickers.isDirectory());
        FilesANDDirectory.deleteTempDirectory(stickers);
        assertFalse(stickers.exists());
    }
}
