package app.lib.calravik.picker.compress;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a Compressor off the main thread and reports to its listener on the activity's UI thread.
 */
public final class CompressTask implements Runnable {
    public final Compressor compressor;
    public final Activity activity;

    public CompressTask(Compressor compressor, Activity activity) {
        this.compressor = compressor;
        this.activity = activity;
    }

    @Override
    public void run() {
        List<File> source = new ArrayList<>();
        for (String path : compressor.sourcePaths) {
            source.add(new File(path));
        }
        try {
            List<File> result = compressor.compressAll();
            activity.runOnUiThread(() -> compressor.listener.onSuccess(result, source));
        } catch (Throwable t) {
            activity.runOnUiThread(() -> compressor.listener.onError(t));
        }
    }
}
