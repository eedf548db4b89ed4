/*
 * Measures how much of the scratch bitmap is non-zero and stores it as a whole percentage in
 * scratchedPixels, posting ScratchProgressTask to the main handler when a listener is set. When
 * the percentage reaches maxPercent, it sets finished and posts ScratchHideTask; the finished flag
 * keeps later runs from posting the hide again.
 */
package app.carservice.checkout.ui;

import com.dratetia.module.carservice.widget.CLCSScratchOutView;

import java.util.Objects;

public final class ScratchPercentCalculator implements Runnable {

    public final CLCSScratchOutView scratchView;
    public final int width;
    public final int height;

    public ScratchPercentCalculator(CLCSScratchOutView scratchView, int width, int height) {
        this.scratchView = scratchView;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // pixelBuffer must hold at least width * height ints.
        scratchView.scratchBitmap.getPixels(scratchView.pixelBuffer, 0, this.width, 0, 0, this.width, this.height);

        float eraseSize = 0;
        float totalSize = this.width * this.height;

        for (int i = 0; i < totalSize; i++) {
            // Every non-zero pixel counts. For example, in a 100 x 100 bitmap, 2500 such pixels
            // give Math.round(100 * 2500 / 10000) = 25.
            if (scratchView.pixelBuffer[i] != 0) {
                eraseSize += 1.0f;
            }
        }

        if (eraseSize >= 0.0f && totalSize > 0.0f) {
            scratchView.scratchedPixels = Math.round(100.0f * eraseSize / totalSize);

            if (scratchView.eraseStatusListener != null) {
                scratchView.mainHandler.post(new ScratchProgressTask(scratchView));
                Objects.requireNonNull((PrizeDialogFragment.EraseListener) scratchView.eraseStatusListener);
            }
        }

        if (scratchView.scratchedPixels >= scratchView.maxPercent && !scratchView.finished) {
            scratchView.finished = true;
            if (scratchView.eraseStatusListener != null) {
                scratchView.mainHandler.post(new ScratchHideTask(scratchView));
            }
        }
    }
}
