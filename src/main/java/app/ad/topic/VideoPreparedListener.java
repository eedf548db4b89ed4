/*
 * Once preparation finishes, this starts the player passed in at construction and hides the image
 * view that the surface listener shows whenever no video plays, so the video replaces the still
 * image.
 */
package app.ad.topic;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public VideoPreparedListener(MediaPlayer mediaPlayer, VideoSurfaceListener surfaceListener, SurfaceTexture surface) {
        this.player = mediaPlayer;
        this.surfaceListener = surfaceListener;
    }

    public final VideoSurfaceListener surfaceListener;

    public final MediaPlayer player;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
        ImageView imageView = surfaceListener.imageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        imageView.setVisibility(View.GONE);
    }
}
