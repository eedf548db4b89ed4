package lib.support.photo.master.camera;

import android.hardware.Camera;

import java.util.Comparator;

/** Largest picture first (by pixel count). */
public final class PictureSizeComparator implements Comparator<Camera.Size> {
    public static final PictureSizeComparator INSTANCE = new PictureSizeComparator();

    private PictureSizeComparator() {
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare((long) b.width * b.height, (long) a.width * a.height);
    }
}
