/*
 * Plays one video over the whole screen: onCreate hides the status bar and any action bar, makes a
 * BetterVideoPlayer the only content view and points it at the "medium" extra with autoplay on.
 * onPause pauses that same player and onDestroy stops it, so both rely on onCreate having set bvp.
 */
package lannerix.photogallery.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.halilibo.bvpkotlin.BetterVideoPlayer;

/**
 * Plays the video whose path comes in the "medium" extra over the whole screen.
 */
public class FullScreenVideoActivity extends AppCompatActivity {

    BetterVideoPlayer bvp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both value and mask changes only that one window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        bvp = new BetterVideoPlayer(this);
        setContentView(bvp);
        bvp.setAutoPlay(true);
        bvp.setSource(Uri.parse(getIntent().getStringExtra("medium")));
    }

    @Override
    protected void onPause() {
        super.onPause();
        bvp.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bvp.stop();
    }
}
