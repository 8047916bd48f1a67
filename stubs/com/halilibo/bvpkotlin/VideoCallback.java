/* Stand-in for BetterVideoPlayer (com.halilibo:bvpkotlin), which no registry serves here: a view that
 * plays its source through the platform's MediaPlayer on a SurfaceView and reports to a VideoCallback.
 * It draws no controls of its own. */
package com.halilibo.bvpkotlin;

public interface VideoCallback {
    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}
