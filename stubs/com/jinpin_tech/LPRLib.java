package com.jinpin_tech;

import android.graphics.Bitmap;
import android.util.Pair;

/**
 * Stands in for the licence-plate recognition library (com.jinpin_tech LPRLib, native, not served):
 * it recognises no plate, so the app's "not recognised" path runs.
 */
public final class LPRLib {
    private LPRLib() {
    }

    /** Plate text and colour found in the given area of the bitmap, or null when none is found. */
    public static Pair<String, String> a(Bitmap bitmap, int left, int top, int right, int bottom, String cacheDir) {
        return null;
    }
}
