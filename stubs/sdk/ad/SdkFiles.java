/*
 * Stand-in for the ad SDK's file locations (not served): its files live under the app's files
 * directory, in "ad_sdk".
 */
package sdk.ad;

import android.content.Context;

import java.io.File;

public final class SdkFiles {
    private SdkFiles() {
    }

    public static final class Dirs {
        private Dirs() {
        }

        public static File getRootDir(Context context) {
            File dir = new File(context.getFilesDir(), "ad_sdk");
            dir.mkdirs();
            return dir;
        }
    }
}
