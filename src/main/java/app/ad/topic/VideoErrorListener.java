/*
 * When the looping video ad fails to play, this hides the whole ad container, and returning true
 * marks the error as handled so MediaPlayer does not go on to call its completion listener.
 */
package app.ad.topic;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.View;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public VideoErrorListener(VideoSurfaceListener surfaceListener, SurfaceTexture surface) {
        this.surfaceListener = surfaceListener;
    }

    public final VideoSurfaceListener surfaceListener;

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, int i, int i2) {
        surfaceListener.container.setVisibility(View.GONE);
        return true;
    }
}
