/*
 * Zoom-out button handler that lowers the ScanView's zoom seek bar by one step.
 */
package app.scan.recognize;

import android.view.View;
import android.widget.SeekBar;

import com.dratetia.support.scan.ScanView;

public final class ProgressDecreaseListener implements View.OnClickListener {

    public final ScanView.ZoomCallback scanViewCallback;

    public ProgressDecreaseListener(ScanView.ZoomCallback scanViewCallback) {
        this.scanViewCallback = scanViewCallback;
    }

    @Override
    public void onClick(View v) {
        ScanView.ZoomCallback callback = scanViewCallback;
        SeekBar seekBar = callback.scanView.zoomSeekBar;
        int progress = seekBar.getProgress();
        // Clamped at 0: progress 0 stays 0, and progress 5 becomes 4.
        callback.scanView.zoomSeekBar.setProgress(Math.max(0, progress - 1));
    }
}
