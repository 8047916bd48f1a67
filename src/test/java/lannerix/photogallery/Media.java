package lannerix.photogallery;

import android.database.sqlite.SQLiteDatabase;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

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

    /** Indexes file in table ("images" or "video") under the bucket name given, as a device may hold it. */
    static void row(MediaStoreProvider store, String table, File file, String bucket) throws Exception {
        Field db = MediaStoreProvider.class.getDeclaredField("db");
        db.setAccessible(true);
        ((SQLiteDatabase) db.get(store)).execSQL("INSERT INTO " + table + " (_data, _display_name, bucket_id,"
                + " bucket_display_name, datetaken) VALUES (?, ?, ?, ?, ?)",
                new Object[]{file.getPath(), file.getName(), file.getParent().hashCode(), bucket, file.lastModified()});
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
