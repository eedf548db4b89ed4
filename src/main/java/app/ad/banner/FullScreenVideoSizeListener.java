/*
 * Fits a video into its TextureView while keeping the aspect ratio. The transform first undoes the
 * view's default stretch, then centres the video at its own size, then scales it uniformly about
 * the view's centre by the smaller of the two view-to-video ratios, so the whole frame shows with
 * bars.
 */
package app.ad.banner;

import android.graphics.Matrix;
import android.media.MediaPlayer;

import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView;

public final class FullScreenVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final DisplayFullScreenVideoAdView videoView;

    public FullScreenVideoSizeListener(DisplayFullScreenVideoAdView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        DisplayFullScreenVideoAdView videoView = this.videoView;
        // These ratios give the scale needed to fill each axis; the smaller one is used so no part
        // of the video is cut off.
        float scaleX = videoView.textureView.getWidth() / (float) width;
        float scaleY = videoView.textureView.getHeight() / (float) height;
        Matrix matrix = new Matrix();
        // Example: a 1080×1920 view showing 1920×1080 video gives a translation of (−420, 420),
        // which centres the native-size frame.
        matrix.setTranslate(
                (videoView.textureView.getWidth() - width) / 2f,
                (videoView.textureView.getHeight() - height) / 2f
        );
        // preScale is applied before the translation and maps the stretched view-size content back
        // to the video's own size.
        matrix.preScale(
                (float) width / videoView.textureView.getWidth(),
                (float) height / videoView.textureView.getHeight()
        );
        // In the example the ratios are 0.5625 and about 1.78, so 0.5625 is used and the video
        // shows as 1080×607.5, centred.
        if (scaleX >= scaleY) {
            matrix.postScale(scaleY, scaleY, videoView.textureView.getWidth() / 2f, videoView.textureView.getHeight() / 2f);
        } else {
            matrix.postScale(scaleX, scaleX, videoView.textureView.getWidth() / 2f, videoView.textureView.getHeight() / 2f);
        }
        videoView.textureView.setTransform(matrix);
    }
}
