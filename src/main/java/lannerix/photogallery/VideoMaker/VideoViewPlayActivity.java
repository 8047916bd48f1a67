/*
 * Previews a template video named by the launching Intent and, when the create button is tapped,
 * fetches that template's ffmpeg command data from a server before opening VideoEditActivity.
 * onCreate reads the extras into fields first, because both playback and the request URL depend on
 * them. Playback uses an ExoMedia VideoView that starts once prepared and hides the loading GIF at
 * that point. A play/pause icon is redrawn from isPlaying() after each state change and then fades
 * out. The server's JSON is stored in ffm_cmds and sent on, together with the original extras, as
 * extras of the next activity.
 */
package lannerix.photogallery.VideoMaker;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FilesANDDirectory;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadingDialog;
import com.moos.library.HorizontalProgressView;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.R;
import lannerix.photogallery.VideoMaker.Common.CustomTextview;
import lannerix.photogallery.VideoMaker.Model.FFM_CMD;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class VideoViewPlayActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are filled from Intent extras in onCreate. Video_path is parsed into the playback Uri,
     * and the rest form the request path or are passed on to VideoEditActivity.
     */
    String Video_path, Video_blackImage, Video_editVideo, Video_name, VideoCategory;
    int Video_position = 0;
    int Video_pages = 1;
    long videoLengthInSeconds;
    Intent intent;
    RelativeLayout rl_create_video;

    String StorezipFileLocation, DirectoryName;
    Toolbar toolbar;
    HorizontalProgressView horizontalProgressView;

    /**
     * Each successful response appends one entry, but only element 0 is read when the next Intent
     * is built.
     */
    ArrayList<FFM_CMD> ffm_cmds = new ArrayList<>();
    private FFmpeg ffmpeg;
    public static LoadingDialog loadingDialog;
    ImageView back_icon;
    CustomTextview textview;
    String downloadFileName, downloadUrl;
    File VideoDownloadfilePath;
    String str_downloadPath;
    int viewClick;
    String video_Download_path;
    Dialog download_dialog;
    ImageView iv_dia_cancel;
    CustomTextview text_videoName;
    TextRoundCornerProgressBar progressBarTextCustom;
    RetryPolicy retryPolicy;
    ThinDownloadManager thinDownloadManager;
    VideoView videoView;
    ImageView image_videoThumb;
    GifImageView giv_gif;
    ImageView imgPlayIcon;
    private boolean playVisible = false;
    public String TAG = "ffmpeg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_play);
        intent = getIntent();
        VideoCategory = intent.getStringExtra("category");
        Video_path = intent.getStringExtra("video");
        Video_name = intent.getStringExtra("name");
        Video_blackImage = intent.getStringExtra("blackImage");
        Video_editVideo = intent.getStringExtra("editVideo");
        Video_position = intent.getIntExtra("video_pos", 0);
        // The extra arrives as a String and must be a decimal integer. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, so onCreate fails without it.
        Video_pages = Integer.parseInt(intent.getStringExtra("Video_page"));
        Log.e("INt Video_name", "" + Video_name);
        Log.e("INt VideoCategory", "" + VideoCategory);
        Log.e("INt Video_pages", "" + Video_pages);
        ffm_cmds = new ArrayList<>();
        rl_create_video = findViewById(R.id.create_video);
        rl_create_video.setOnClickListener(this);
        giv_gif = findViewById(R.id.giv_gif);
        giv_gif.setVisibility(View.VISIBLE);
        thinDownloadManager = new ThinDownloadManager(10);
        retryPolicy = new DefaultRetryPolicy();
        back_icon = findViewById(R.id.image_back);
        back_icon.setOnClickListener(this);
        textview = findViewById(R.id.txt_video_name);
        textview.setText(Video_name);
        image_videoThumb = findViewById(R.id.image_videoThumb);
        image_videoThumb.setOnClickListener(this);
        imgPlayIcon = findViewById(R.id.img_PlayIcon);
        imgPlayIcon.setOnClickListener(this);
        // Cancelling first stops a pending fade from overwriting the alpha reset on the next line.
        // The icon then stays fully visible for 1000 ms and fades to transparent over 600 ms, so
        // it is gone about 1.6 s after the screen opens.
        imgPlayIcon.animate().cancel();
        // Now Set your animate
        imgPlayIcon.setAlpha(1f);
        imgPlayIcon.animate()
                .alpha(0f)
                .setDuration(600)
                .setStartDelay(1000);

        videoView = findViewById(R.id.videostatus_view);

        image_videoThumb.setOnClickListener(this);
        videoView.setOnClickListener(this);
        videoView.getVideoControls();
        // This must run after videoView and image_videoThumb are found, because playVideo
        // dereferences both.
        playVideo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only happens when playback is active. The icon is switched to the pause drawable
        // so it matches the paused state on return.
        if (videoView.isPlaying()) {
            imgPlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset() runs before the field is cleared, so the player's media is released while the
        // reference still exists.
        videoView.reset();
        imgPlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
        videoView = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Playback starts asynchronously. setMedia begins loading, the prepared callback starts the
     * video and hides giv_gif, and the GIF therefore serves as the loading indicator until then.
     */
    private void playVideo() {

        Glide.with(this)
                .load(image_videoThumb)
                .apply(new RequestOptions().override(200, 200))
                .into(image_videoThumb);
        // Any current playback is paused before the media source is replaced.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        Uri uri = Uri.parse(Video_path);
        videoView.setMedia(uri);
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
                giv_gif.setVisibility(View.GONE);
            }
        });
        image_videoThumb.setVisibility(View.GONE);
        // The prepared listener registered above stays attached when the same Uri is set again
        // here.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.setMedia(Uri.parse(Video_path));
                videoView.pause();
            }
        });

    }

    private void toggle() {
        setPlayButton();
        playVisible = !playVisible;
    }

    /**
     * setPlayButton runs after the toggle, so it reads the new state. For example, if the video is
     * playing it gets paused, isPlaying() becomes false, and the icon is made visible with the
     * pause drawable.
     */
    private void togglePlayer() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }

        setPlayButton();
    }

    /**
     * The drawable names are used as they stand: ic_play_button is shown while playing and
     * ic_pause_button while paused. In both cases the alpha is then reset and the same 1000 ms
     * delay plus 600 ms fade replays.
     */
    private void setPlayButton() {
        if (videoView.isPlaying()) {
            imgPlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_button));
            image_videoThumb.setVisibility(View.GONE);
        } else {
            imgPlayIcon.setVisibility(View.VISIBLE);
            imgPlayIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_button));
        }

        imgPlayIcon.animate().cancel();
        // Now Set your animate
        imgPlayIcon.setAlpha(1f);
        imgPlayIcon.animate()
                .alpha(0f)
                .setDuration(600)
                .setStartDelay(1000);
    }

    @Override
    public void onClick(View view) {
        // The pop-up animation runs for every click. In the create_video case it is called a
        // second time.
        GlobalFun.animationPopUp(this, view);
        // Clicks on image_videoThumb and videoView also arrive here, but they match no case and
        // only get the animation.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.img_PlayIcon:
                togglePlayer();
                break;
            case R.id.create_video:
                GlobalFun.animationPopUp(this, view);
                getFFM_CMD();

                break;
        }
    }

    /**
     * The method returns at once if the directory exists. mkdirs also creates missing parents, and
     * a false result becomes a RuntimeException naming the path.
     */
    private void createDir(File dir) {
        //Create Dir
        if (dir.exists())
            return;

        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    private void setProgressAnimate(ProgressBar pb, int progressTo) {
        // The target is scaled by 100, so the bar's max must use the same scale. For example, with
        // max 10000, progressTo 50 animates to 5000, which is half, over 500 ms with deceleration.
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progressTo * 100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * The request is a GET to base/getcat/category/pages/name. The base is the "template.server"
     * system property, or the built-in default when that property is unset.
     */
    public void getFFM_CMD() {
        AndroidNetworking.get(System.getProperty("template.server", "http://203.0.113.4:3009") + "/getcat/" + VideoCategory
                + "/" + Video_pages
                + "/" + Video_name)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("getFFM_CMD", "" + response);
                        try {
                            // All nine keys are read with getString. A missing key throws
                            // JSONException before startActivity, so the catch only prints the
                            // trace and the screen stays put.
                            ffm_cmds.add(new FFM_CMD(response.getString("total_image"),
                                    response.getString("image_list"),
                                    response.getString("image_ratio"),
                                    response.getString("video_resolution"),
                                    response.getString("ff_cmd"),
                                    response.getString("duration"),
                                    response.getString("colorkey_rand"),
                                    response.getString("ff_cmd_video"),
                                    response.getString("ff_cmd_user")));
                            // The first parsed command set is combined with this screen's own
                            // extras: the video path, edit title, image and category.
                            Intent in = new Intent(VideoViewPlayActivity.this, VideoEditActivity.class);
                            in.putExtra("total_image", ffm_cmds.get(0).getTotal_image());
                            in.putExtra("image_list", ffm_cmds.get(0).getImage_list());
                            in.putExtra("image_ratio", ffm_cmds.get(0).getImage_ratio());
                            in.putExtra("video_resolution", ffm_cmds.get(0).getVideo_resolution());
                            in.putExtra("ff_cmd", ffm_cmds.get(0).getFf_cmd());
                            in.putExtra("ff_cmd_video", ffm_cmds.get(0).getFf_cmd_video());
                            in.putExtra("ff_cmd_user", ffm_cmds.get(0).getFf_cmd_user());
                            in.putExtra("duration", ffm_cmds.get(0).getDuration());
                            in.putExtra("colorkey_rand", ffm_cmds.get(0).getColorkey_rand());

                            in.putExtra("picturePath", str_downloadPath);
                            in.putExtra("opt_video", Video_path);
                            in.putExtra("video_title", Video_editVideo);
                            in.putExtra("image", Video_blackImage);
                            in.putExtra("category", VideoCategory);
                            startActivity(in);

                            Log.e("STRpicture_Path", "" + str_downloadPath);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * For example, 1572864 of 10485760 bytes gives "1.50Mb/10.00Mb".
     */
    public String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    public String getBytesToMBString(long bytes) {
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale. The
        // divisor is 1048576 bytes per Mb.
        return String.format(Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
    }


    /**
     * The method only acts when ffmpeg.zip exists under FilesANDDirectory.ffmpegPath. After
     * deleting it, the path is handed to the media scanner so the media index can update, and the
     * completion callback does nothing.
     */
    public void deleteFileIfNotCompleted() {

        File fileToDelete = new File(FilesANDDirectory.ffmpegPath, "ffmpeg.zip");
        if (fileToDelete.exists()) {
            fileToDelete.delete();
            MediaScannerConnection.scanFile(this,
                    new String[]{fileToDelete.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }

    }

    /**
     * The FFmpeg instance is fetched once and cached in the field, then loadBinary is requested on
     * it. The success or failure callbacks only log under TAG, and exceptions from either call are
     * caught without any action.
     */
    private void loadFFMpegBinary() {
        try {
            if (ffmpeg == null) {
                ffmpeg = FFmpeg.getInstance(VideoViewPlayActivity.this);
            }
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    Log.d(TAG, "onFailure");

                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess");

                }

            });
        } catch (Exception e) {
        }
    }

    public void getVideosfile() {
        // The path joins external storage, GlobalFun.AppFolder, a Maker folder and Video_name plus
        // ".mp4". java.io.File collapses the doubled slash into one separator.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + GlobalFun.AppFolder + "//Maker/" + Video_name + ".mp4");
        file.exists();
    }
}
