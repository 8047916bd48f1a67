/* Stand-in for the device's media store (authority "media"), which Robolectric lacks: an in-memory
 * SQLite index of the images and videos under a folder it is given, answering queries on
 * MediaStore.Images.Media and MediaStore.Video.Media EXTERNAL_CONTENT_URI. The app's manifest does not
 * name it; the start and the tests register it. */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER)");
        }
        return true;
    }

    /** Indexes every image and video file under folder, by extension, as the device's scanner would. */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String table = IMAGES.contains(extension) ? "images" : VIDEOS.contains(extension) ? "video" : null;
            if (table != null) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", name);
                // Android's bucket id: the hash of the lower-cased folder path
                values.put("bucket_id", file.getParent().toLowerCase(Locale.ROOT).hashCode());
                values.put("bucket_display_name", file.getParentFile().getName());
                values.put("datetaken", file.lastModified());
                db.insert(table, null, values);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().get(1);
        if (!table.equals("images") && !table.equals("video")) {
            throw new IllegalArgumentException("Unknown media URI " + uri);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only media store stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store stand-in");
    }
}
