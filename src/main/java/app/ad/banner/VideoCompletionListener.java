/*
 * When playback completes, sets the full-screen video view's playState to 3 and replaces the video
 * surface with the cover image.
 */
package app.ad.banner;

import android.media.MediaPlayer;

import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DisplayFullScreenVideoAdView videoView;

    public VideoCompletionListener(DisplayFullScreenVideoAdView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        DisplayFullScreenVideoAdView videoView = this.videoView;
        // playState is shared with VideoErrorListener, which sets 4, and
        // VideoSeekCompleteListener, which starts playback only when it is not 2.
        videoView.playState = 3;
        videoView.textureView.setVisibility(android.view.View.GONE);
        videoView.videoCoverView.setVisibility(android.view.View.VISIBLE);
    }
}
