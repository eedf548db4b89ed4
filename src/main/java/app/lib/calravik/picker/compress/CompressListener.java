package app.lib.calravik.picker.compress;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Progress of one compression run: onStart before the work is queued, then onSuccess with the
 * results in source order, or onError.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(@NonNull List<File> result, @NonNull List<File> source);

    void onError(Throwable t);
}
