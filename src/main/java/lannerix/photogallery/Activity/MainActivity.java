package lannerix.photogallery.Activity;

import android.os.Bundle;

import lannerix.photogallery.Fragment.VideoFragment;

/**
 * The home screen: the video folders.
 */
public class MainActivity extends BaseActivity {

    /**
     * True until the first VideoFragment has started its scan.
     */
    public static boolean flagFirstVideo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new VideoFragment()).commit();
        }
    }
}
