/*
 * Zoom-in button handler that raises the ScanView's zoom seek bar by one step.
 */
package app.scan.recognize;

import android.view.View;
import android.widget.SeekBar;

import com.dratetia.support.scan.ScanView;

public final class ProgressIncreaseListener implements View.OnClickListener {

    public final ScanView.ZoomCallback scanViewCallback;

    public ProgressIncreaseListener(ScanView.ZoomCallback scanViewCallback) {
        this.scanViewCallback = scanViewCallback;
    }

    @Override
    public void onClick(View v) {
        ScanView.ZoomCallback callback = scanViewCallback;
        SeekBar seekBar = callback.scanView.zoomSeekBar;
        int progress = seekBar.getProgress();
        SeekBar seekBar1 = callback.scanView.zoomSeekBar;
        // Clamped to the bar's max: with a max of 10, progress 9 becomes 10 and 10 stays 10. Both
        // reads go to the same zoomSeekBar field.
        seekBar1.setProgress(Math.min(seekBar1.getMax(), progress + 1));
    }
}
