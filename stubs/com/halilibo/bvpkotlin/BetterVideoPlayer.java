/* Stand-in for BetterVideoPlayer (com.halilibo:bvpkotlin), which no registry serves here: a view that
 * plays its source through the platform's MediaPlayer on a SurfaceView and reports to a VideoCallback.
 * It draws no controls of its own. */
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.FrameLayout;

public class BetterVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private VideoCallback callback;
    private boolean autoPlay;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** This stand-in draws no controls, so there are none to hide. */
    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
    }

    /** Swipes would seek and change volume and brightness; this stand-in has no gestures. */
    public void enableSwipeGestures(Window window) {
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    /** Callbacks are posted, so a callback set right after setSource hears all of them. */
    public void setSource(Uri source) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        // This stub sets no buffering listener and shows no controls, so it never calls
        // onBuffering or onToggleControls, unlike BetterVideoPlayer, which reports the buffered
        // percent through onBuffering and calls onToggleControls when its controls show or hide.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (callback != null) {
                    callback.onPrepared(BetterVideoPlayer.this);
                }
                if (autoPlay) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (callback != null) {
                    callback.onCompletion(BetterVideoPlayer.this);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                error(new Exception("MediaPlayer error " + what + ", " + extra));
                return true;
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPreparing(BetterVideoPlayer.this);
                }
            }
        });
        try {
            mp.setDataSource(getContext(), source);
            if (holder != null) {
                mp.setDisplay(holder);
            }
            mp.prepareAsync();
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    error(e);
                }
            });
        }
    }

    private void error(Exception e) {
        if (callback != null) {
            callback.onError(this, e);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
            if (callback != null) {
                callback.onStarted(this);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            if (callback != null) {
                callback.onPaused(this);
            }
        }
    }

    /** Stops playback and releases the player. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
