package lannerix.photogallery.VideoMaker;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor that a template opens, with the template's fields as extras. Its editing is not part
 * of this app yet.
 */
public class VideoEditActivity extends AppCompatActivity {
}
