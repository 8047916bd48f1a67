/*
 * Plays the video named by the path in the "medium" extra, after asking AdsConfig to show a
 * full-screen ad. onCreate measures the clip length once with a throwaway MediaPlayer and then
 * hands the path to BetterVideoPlayer. The player's callbacks show the edit bar while paused or
 * finished and hide it while playing. A playback error hides the fullscreen button and shows a
 * toast; otherwise the button opens FullScreenVideoActivity with the same path.
 */
package lannerix.photogallery.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.VideoCallback;

import lannerix.photogallery.CommomData.AdsConfig;
import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoPlayViewActivity extends AppCompatActivity {

    BetterVideoPlayer bvp;
    public static String dVideoPath;
    public String TAG = "mpeg";
    String dVideoName;
    ImageView imgFullscreen;
    public LinearLayout llEdit;
    /**
     * Whole seconds, truncated: a 125,900 ms clip gives 125. It stays 0 if measuring fails.
     */
    long videoLengthInSeconds;
    /**
     * Holds the id of the last view passed to onClick.
     */
    int viewClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_player);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AdsConfig.showAdmobFullScreenAd(VideoPlayViewActivity.this);
        dVideoPath = getIntent().getStringExtra("medium");
        // Runs outside the try below, so the extra must be present: new File(null) throws a
        // NullPointerException.
        dVideoName = new File(dVideoPath).getName();
        try {
            if (dVideoPath != null) {
                // MediaPlayer.create returns null when the source can't be opened; the exception
                // that follows is caught and only the path is logged. The player is released at
                // once because it is used only to read the duration.
                MediaPlayer mp = MediaPlayer.create(this, Uri.parse(dVideoPath));
                int duration = mp.getDuration();
                videoLengthInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                mp.release();

            }
        } catch (Exception e) {
            Log.e("dvideoPath", dVideoPath + "");
        }

        bvp = findViewById(R.id.bvp);
        llEdit = findViewById(R.id.llEdit);
        imgFullscreen = findViewById(R.id.imgFullscreen);

        // Source and autoplay are set only on a fresh start, not on recreation from saved state.
        if (savedInstanceState == null) {

            bvp.setAutoPlay(true);

            bvp.setSource(Uri.parse(dVideoPath));

        }

        bvp.setHideControlsOnPlay(true);
        bvp.enableSwipeGestures(getWindow());

        bvp.setCallback(new VideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
                llEdit.setVisibility(View.GONE);
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
                llEdit.setVisibility(View.VISIBLE);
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

                Log.v("onError", player + e.getMessage());

                imgFullscreen.setVisibility(View.GONE);
                Toast.makeText(VideoPlayViewActivity.this, "can not play this file !", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                // Completion shows the edit bar just as a pause does, so the bar reappears when
                // the clip ends.
                llEdit.setVisibility(View.VISIBLE);

            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }

        });

        imgFullscreen.setOnClickListener(v -> {
            GlobalFun.animationPopUp(VideoPlayViewActivity.this, v);
            Intent intent = new Intent(VideoPlayViewActivity.this, FullScreenVideoActivity.class);
            intent.putExtra("medium", dVideoPath);
            startActivity(intent);
        });
    }

    public void onClick(View view) {
        GlobalFun.animationPopUp(VideoPlayViewActivity.this, view);
        viewClick = view.getId();


    }




    /**
     * Returns the length in milliseconds, or throws a NullPointerException when create returns
     * null for a file it can't open.
     */
    private int getMediaDuration(Uri uriOfFile) {
        MediaPlayer mp = MediaPlayer.create(this, uriOfFile);
        return mp.getDuration();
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
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bvp != null)
            bvp.stop();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
