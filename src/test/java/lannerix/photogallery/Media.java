package lannerix.photogallery;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

import standin.MediaStoreProvider;

/** Test helper: media files on disk, the media store stand-in indexing them, and async work run through. */
class Media {
    /** Writes folder/name with the given modification time, which the media store takes as date taken. */
    static File file(TemporaryFolder root, String folder, String name, long time) throws IOException {
        File dir = new File(root.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    /** Registers the media store stand-in for authority "media" with root indexed; AsyncTasks run in line. */
    static MediaStoreProvider store(TemporaryFolder root) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        store.scan(root.getRoot());
        return store;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
