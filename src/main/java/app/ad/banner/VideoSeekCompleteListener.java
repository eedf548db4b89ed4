/*
 * After a seek finishes, requests transient music audio focus and starts the player captured at
 * construction, unless playState is 2.
 */
package app.ad.banner;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView;

public final class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final MediaPlayer player;
    public final DisplayFullScreenVideoAdView videoView;

    public VideoSeekCompleteListener(MediaPlayer player, DisplayFullScreenVideoAdView videoView) {
        this.player = player;
        this.videoView = videoView;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        DisplayFullScreenVideoAdView videoView = this.videoView;
        // playState 2 skips both the focus request and the start.
        if (videoView.playState != 2) {
            AudioManager audioManager = videoView.getAudioManager();
            // The result of requestAudioFocus is not checked, so playback starts whether or not
            // focus is granted.
            audioManager.requestAudioFocus(this.videoView.audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            this.videoView.startPlayer(this.player);
        }
    }
}
