/*
 * Plays the video whose path arrives in the "medium" extra in a BetterVideoPlayer, with a
 * fullscreen button that opens FullScreenVideoActivity on the same path. The button is hidden
 * while playback runs and shown again on pause. Leaving with back stops the player and also
 * finishes the activity held in GlobalFun.audioListActivity.
 */
package lannerix.photogallery.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.VideoCallback;

import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.R;

import java.io.File;

public class VideoEditResultActivity extends AppCompatActivity {

    BetterVideoPlayer bvp;
    /**
     * Static, so it keeps the path last opened by any instance of this activity.
     */
    public static String dVideoPath;
    String dVideoName;
    public ImageView imgFullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_result);
        // A missing extra makes new File(null) throw a NullPointerException, which is caught here.
        // None of the player setup or the click handler below is then installed.
        try {
        dVideoPath = getIntent().getStringExtra("medium");
        dVideoName = new File(dVideoPath).getName();
        if (dVideoPath != null) {
            bvp = findViewById(R.id.bvp);
            imgFullscreen = findViewById(R.id.imgFullscreen);
            // Source and autoplay are set only on a fresh start, not when the activity is
            // recreated from saved state.
            if (savedInstanceState == null) {
                bvp.setAutoPlay(true);
                bvp.setSource(Uri.parse(dVideoPath));
            }
            bvp.setHideControlsOnPlay(true);
            bvp.enableSwipeGestures(getWindow());
            bvp.setCallback(new VideoCallback() {
                @Override
                public void onStarted(BetterVideoPlayer player) {
                    imgFullscreen.setVisibility(View.GONE);

                }

                @Override
                public void onPaused(BetterVideoPlayer player) {
                    imgFullscreen.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPreparing(BetterVideoPlayer player) {

                }

                @Override
                public void onPrepared(BetterVideoPlayer player) {

                }

                @Override
                public void onBuffering(int percent) {
                }

                @Override
                public void onError(BetterVideoPlayer player, Exception e) {

                }

                @Override
                public void onCompletion(BetterVideoPlayer player) {

                }

                @Override
                public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

                }

            });
        }

        imgFullscreen.setOnClickListener(v -> {
            Intent intent = new Intent(VideoEditResultActivity.this, FullScreenVideoActivity.class);
            intent.putExtra("medium", dVideoPath);
            startActivity(intent);
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bvp != null)
            bvp.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bvp != null)
            bvp.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any other orientation value leaves the action bar unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. Stopping the player and finishing the
        // stored audio list activity happen only when the player view was found in onCreate.
        super.onBackPressed();
        try {
            if (bvp != null) {
                bvp.stop(); if (GlobalFun.audioListActivity != null) {
                    GlobalFun.audioListActivity.finish();
                    GlobalFun.audioListActivity = null;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
