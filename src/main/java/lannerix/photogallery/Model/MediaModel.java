package lannerix.photogallery.Model;

/**
 * One image or video of the media store, or, for the timeline, the header of a day's section.
 */
public class MediaModel {

    private String mediaPath;
    private String mediaBucketId;
    private long mediaDateTaken;
    private boolean video;
    private String sectionTitle;

    public MediaModel(String mediaPath, String mediaBucketId, long mediaDateTaken, boolean video) {
        this.mediaPath = mediaPath;
        this.mediaBucketId = mediaBucketId;
        this.mediaDateTaken = mediaDateTaken;
        this.video = video;
    }

    /**
     * A day header: sectionTitle names the day, mediaDateTaken is a time within it.
     */
    public MediaModel(String sectionTitle, long mediaDateTaken) {
        this.sectionTitle = sectionTitle;
        this.mediaDateTaken = mediaDateTaken;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMediaBucketId() {
        return mediaBucketId;
    }

    public long getMediaDateTaken() {
        return mediaDateTaken;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isSection() {
        return sectionTitle != null;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
