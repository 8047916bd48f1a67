/*
 * Holds one template's nine fields as strings, set once through the constructor and read back
 * through one getter each. Nothing here parses or checks them.
 */
package lannerix.photogallery.VideoMaker.Model;

/**
 * A template's commands and settings, as the template server answers them.
 */
public class FFM_CMD {

    /**
     * Counts and durations such as total_image stay as text, so a caller that needs numbers must
     * parse them and handle bad values.
     */
    private final String total_image;
    private final String image_list;
    private final String image_ratio;
    private final String video_resolution;
    private final String ff_cmd;
    private final String duration;
    private final String colorkey_rand;
    private final String ff_cmd_video;
    private final String ff_cmd_user;

    /**
     * The arguments follow the field order. All nine are String, so two swapped arguments still
     * compile and are stored without error.
     */
    public FFM_CMD(String total_image, String image_list, String image_ratio, String video_resolution, String ff_cmd,
                   String duration, String colorkey_rand, String ff_cmd_video, String ff_cmd_user) {
        this.total_image = total_image;
        this.image_list = image_list;
        this.image_ratio = image_ratio;
        this.video_resolution = video_resolution;
        this.ff_cmd = ff_cmd;
        this.duration = duration;
        this.colorkey_rand = colorkey_rand;
        this.ff_cmd_video = ff_cmd_video;
        this.ff_cmd_user = ff_cmd_user;
    }

    public String getTotal_image() {
        return total_image;
    }

    public String getImage_list() {
        return image_list;
    }

    public String getImage_ratio() {
        return image_ratio;
    }

    public String getVideo_resolution() {
        return video_resolution;
    }

    public String getFf_cmd() {
        return ff_cmd;
    }

    public String getDuration() {
        return duration;
    }

    public String getColorkey_rand() {
        return colorkey_rand;
    }

    public String getFf_cmd_video() {
        return ff_cmd_video;
    }

    public String getFf_cmd_user() {
        return ff_cmd_user;
    }
}
