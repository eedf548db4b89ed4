/*
 * On a MediaPlayer error, sets playState to 4, notifies the state listener, reports playback with
 * true and releases the player.
 */
package app.ad.banner;

import android.media.MediaPlayer;

import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final DisplayFullScreenVideoAdView videoView;

    public VideoErrorListener(DisplayFullScreenVideoAdView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        DisplayFullScreenVideoAdView videoView = this.videoView;
        videoView.playState = 4;
        AdStateListener adStateListener = videoView.getStateListener();
        if (adStateListener != null) {
            adStateListener.onError();
        }
        // Playback is reported before releasePlayer runs.
        videoView.reportPlayback(true);
        videoView.releasePlayer();
        // Returning true tells MediaPlayer the error is handled, so VideoCompletionListener is not
        // called for it.
        return true;
    }
}
