package lannerix.photogallery.Model;

/**
 * A folder of videos: the same fields as a picture folder, its count being the number of videos.
 */
public class ModelVideoFolder extends ModelImageFolder {
}
