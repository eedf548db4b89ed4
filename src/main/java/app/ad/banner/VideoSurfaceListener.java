/*
 * Links playback to the TextureView's surface. Playback starts when the surface becomes available
 * and stops when it is destroyed; size changes and frame updates are ignored.
 */
package app.ad.banner;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView;

import org.jetbrains.annotations.Nullable;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final DisplayFullScreenVideoAdView videoView;

    public VideoSurfaceListener(DisplayFullScreenVideoAdView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceTextureAvailable(@Nullable SurfaceTexture surfaceTexture, int width, int height) {
        // Playback can begin only once a surface exists, so each new surface starts it again.
        videoView.startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@Nullable SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surfaceTexture) {
        videoView.stopPlayback();
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing may
        // render to it after stopPlayback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@Nullable SurfaceTexture surfaceTexture) {

    }
}
