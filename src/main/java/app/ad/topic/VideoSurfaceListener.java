/*
 * Ties one video ad's MediaPlayer to the lifetime of its TextureView surface. When a surface
 * becomes available, it creates a muted, looping player for the ad's video URL and stores it in
 * the template's shared mediaPlayer field. The prepared listener then starts that player, and the
 * error listener hides the ad. When the surface is destroyed, it stops and releases the player and
 * clears the field. A failure during setup clears the field and shows the image view in place of
 * the video.
 */
package app.ad.topic;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import app.ad.banner.AdFrameLayout;
import ad.model.AdData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public VideoSurfaceListener(VideoTopicAd topicAd, ImageView imageView, AdData data, AdFrameLayout container) {
        this.topicAd = topicAd;
        this.imageView = imageView;
        this.data = data;
        this.container = container;
    }

    public final VideoTopicAd topicAd;

    public final ImageView imageView;

    public final AdData data;

    public final AdFrameLayout container;

    @Override
    public void onSurfaceTextureAvailable(@NotNull SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        try {
            VideoTopicAd videoTopicAd = topicAd;
            // A player is created only when the template has none, so a second available surface
            // does not start another player while one exists.
            if (videoTopicAd.mediaPlayer == null) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(data.getVideoUrl());
                mediaPlayer.setSurface(new Surface(surface));
                mediaPlayer.prepareAsync();
                mediaPlayer.setVolume(0.0f, 0.0f);
                // 1 is MediaPlayer's scale-to-fit mode.
                mediaPlayer.setVideoScalingMode(1);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnErrorListener(new VideoErrorListener(this, surface));
                mediaPlayer.setOnPreparedListener(new VideoPreparedListener(mediaPlayer, this, surface));
                // The player is stored last, so the field stays null if any earlier step throws.
                videoTopicAd.mediaPlayer = mediaPlayer;
            }
        } catch (Exception unused) {
            MediaPlayer mediaPlayer2 = topicAd.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.release();
            }
            topicAd.mediaPlayer = null;
            ImageView imageView = this.imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            // 0 is View.VISIBLE, so the still image shows when the player cannot be set up.
            imageView.setVisibility(0);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surface) {
        try {
            MediaPlayer mediaPlayer = topicAd.mediaPlayer;
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                    // stop is not allowed in the player's current state; release below still runs.
                }
            }
            ImageView imageView = this.imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            // The image is shown again in place of the stopped video.
            imageView.setVisibility(0);
            return true;
        } finally {
            MediaPlayer mediaPlayer2 = topicAd.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.release();
            }
            topicAd.mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@Nullable SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(@Nullable SurfaceTexture surface) {

    }
}
