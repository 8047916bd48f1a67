package lannerix.photogallery.CommomData;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import lannerix.photogallery.Model.MediaModel;
import lannerix.photogallery.Model.ModelImageFolder;
import lannerix.photogallery.Model.ModelVideoFolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The lists that the scans fill and the screens read, and the helpers they share.
 */
public class GlobalFun {

    public static final String AppFolder = "PhotoGallery";
    public static Activity audioListActivity;
    public static ArrayList<ModelImageFolder> ImagesFolderArrayList = new ArrayList<>();
    public static ArrayList<ModelVideoFolder> VideosFolderArrayList = new ArrayList<>();
    public static ArrayList<MediaModel> CUSTOM_MEDIA_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<MediaModel> NEW_ARRAYLIST = new ArrayList<>();
    public static ArrayList<MediaModel> arrayListMomentTime = new ArrayList<>();

    /**
     * A short pop of the tapped view: it grows back from 90% of its size.
     */
    public static void animationPopUp(Activity activity, View view) {
        ScaleAnimation pop = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        view.startAnimation(pop);
    }

    /**
     * The folder a media file is grouped under: its path up to and including the last "album/", or
     * the file's own folder when that is absent from the path, as for a null album.
     */
    public static String folderPath(String filePath, String album) {
        int albumAt = filePath.lastIndexOf(album + "/");
        return albumAt < 0 ? filePath.substring(0, filePath.lastIndexOf("/") + 1) : filePath.substring(0, albumAt) + album + "/";
    }

    /**
     * Every image and video of the media store, newest first, into CUSTOM_MEDIA_ARRAY_LIST. Those
     * taken after the stored recent time go into NEW_ARRAYLIST too; none while no time is stored.
     */
    public static void fetchAll_Data(Context context) {
        ArrayList<MediaModel> all = new ArrayList<>();
        addMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all);
        addMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all);
        Collections.sort(all, (a, b) -> Long.compare(b.getMediaDateTaken(), a.getMediaDateTaken()));
        long recentTime = SharedPref.getRecentTime(context);
        ArrayList<MediaModel> newMedia = new ArrayList<>();
        for (MediaModel media : all) {
            if (recentTime >= 0 && media.getMediaDateTaken() > recentTime) {
                newMedia.add(media);
            }
        }
        CUSTOM_MEDIA_ARRAY_LIST = all;
        NEW_ARRAYLIST = newMedia;
    }

    private static void addMedia(Context context, Uri uri, boolean video, ArrayList<MediaModel> into) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATE_TAKEN};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                into.add(new MediaModel(cursor.getString(0), cursor.getString(1), cursor.getLong(2), video));
            }
        }
    }

    /**
     * Groups CUSTOM_MEDIA_ARRAY_LIST by day for the timeline: a header item before each day's media.
     */
    public static void fetchSection(Context context) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        ArrayList<MediaModel> sections = new ArrayList<>();
        String day = null;
        for (MediaModel media : CUSTOM_MEDIA_ARRAY_LIST) {
            if (media.isSection()) {
                continue;
            }
            String mediaDay = dayFormat.format(new Date(media.getMediaDateTaken()));
            if (!mediaDay.equals(day)) {
                day = mediaDay;
                sections.add(new MediaModel(day, media.getMediaDateTaken()));
            }
            sections.add(media);
        }
        CUSTOM_MEDIA_ARRAY_LIST = sections;
    }
}
