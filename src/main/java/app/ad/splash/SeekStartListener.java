/*
 * Starts the stored MediaPlayer once a seek finishes; SplashVideoTemplate registers it before
 * seeking to a saved position.
 */
package app.ad.splash;

import android.media.MediaPlayer;

public final class SeekStartListener implements MediaPlayer.OnSeekCompleteListener {
    public final MediaPlayer player;

    public SeekStartListener(MediaPlayer player) {
        this.player = player;
    }

    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        this.player.start();
    }
}
