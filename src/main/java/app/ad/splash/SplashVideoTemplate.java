/*
 * Plays a splash ad as a muted video on a SurfaceView. bind registers a surface callback that
 * builds a MediaPlayer from the ad's open URL when the surface is created. When the surface is
 * destroyed, the callback stops and releases the player and saves the playback position, so the
 * next creation resumes there. Completion and errors are passed to the optional
 * VideoStateListener.
 */
package app.ad.splash;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dratetia.rentaria.R;

import ad.model.AdData;
import ad.model.LoadState;

import app.ad.banner.AdFrameLayout;
import app.ad.banner.AdStateListener;

import e.a.b.a.w.template.MediaAdTemplate;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplashVideoTemplate extends MediaAdTemplate {
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds saved by surfaceDestroyed; 0 means start from the
     * beginning.
     */
    public int position;
    /**
     * May be null; each call site checks it before notifying.
     */
    public final VideoStateListener listener;

    public interface VideoStateListener {
        public void onError();

        public void onCompletion2();
    }

    public SplashVideoTemplate(@Nullable VideoStateListener videoStateListener) {
        this.listener = videoStateListener;
    }

    public int getLayoutId() {
        return R.layout.clad_splash_video;
    }

    /**
     * Matches only a Cancelled ad with a non-blank open URL, since that URL becomes the player's
     * data source. Example: a Cancelled ad with open URL "" is rejected.
     */
    public boolean matches(@NotNull final AdData adData) {
        Intrinsics.checkNotNullParameter(adData, "data");
        return ((LoadState.Cancelled.INSTANCE).equals(adData.getActionType()) && !(adData.getOpenUrl() == null || StringsKt.isBlank(adData.getOpenUrl())));
    }

    public void bind(@NotNull final AdFrameLayout container, @NotNull final AdData data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(data, "data");
        View findViewById = container.findViewById(R.id.clad_splash_surface);
        Intrinsics.checkNotNullExpressionValue(findViewById, "container.findViewById(R.id.clad_splash_surface)");
        this.surfaceView = (SurfaceView) findViewById;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NotNull SurfaceHolder holder) {
                try {
                    // A player that already exists is kept, so a repeated surfaceCreated does not
                    // build a second one.
                    if (mediaPlayer != null) {
                        return;
                    }
                    MediaPlayer player = new MediaPlayer();
                    player.reset();
                    player.setDataSource(data.getOpenUrl());
                    player.setDisplay(surfaceView.getHolder());
                    // prepare() blocks until the source is ready, so the seek or start below only
                    // runs on a prepared player.
                    player.prepare();
                    player.setVolume(0.0F, 0.0F);
                    player.setVideoScalingMode(1);

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public final void onCompletion(MediaPlayer mp) {
                            VideoStateListener listener = SplashVideoTemplate.this.listener;
                            if (listener != null) {
                                listener.onCompletion2();
                            }

                        }
                    });

                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        public final boolean onError(MediaPlayer mp, int what, int extra) {
                            VideoStateListener listener = SplashVideoTemplate.this.listener;
                            if (listener != null) {
                                listener.onError();
                            }

                            // Returning true marks the error as handled, so MediaPlayer does not
                            // also call the completion listener.
                            return true;
                        }
                    });

                    // When resuming, start waits for the seek to finish via SeekStartListener.
                    // Example: a surface destroyed at 4200 ms gives a recreated player that seeks
                    // to 4200 and only then plays.
                    if (position != 0) {
                        player.setOnSeekCompleteListener(new SeekStartListener(player));
                        player.seekTo(position);
                    } else {
                        player.start();
                    }

                    // Assigned last, so the field stays null if any setup step throws and the next
                    // surfaceCreated tries again.
                    mediaPlayer = player;
                } catch (Exception tr) {
                    tr.printStackTrace();
                    VideoStateListener listener = SplashVideoTemplate.this.listener;
                    if (listener != null) {
                        listener.onError();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                }
            }

            public void surfaceChanged(@Nullable SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(@Nullable SurfaceHolder holder) {
                try {
                    MediaPlayer player = mediaPlayer;
                    // The position is read before stop so the next surfaceCreated can resume from
                    // it; with no player it resets to 0.
                    position = player != null ? player.getCurrentPosition() : 0;
                    player = mediaPlayer;
                    if (player != null) {
                        player.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = null;
                }
            }
        });

        // onAdSelected fires during bind, whether or not the video ever plays.
        AdStateListener listener = container.getStateListener();
        if (listener != null) {
            listener.onAdSelected(data);
        }
    }

    public void onClick(@NotNull AdFrameLayout container, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(data, "data");
        data.reportClick(container);
    }

    public void reportShown(@NotNull AdFrameLayout container, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(data, "data");
        data.reportExposure(container);
    }
}
