/*
 * Reacts to the camera permission result. On grant it creates a cache file under images/, turns it
 * into a URI, stores that URI on the host and launches one of two take-picture launchers. On
 * denial it runs one of two host cleanup paths, and the front flag chooses the branch in both
 * cases.
 */
package app.webview.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

public class CameraPermissionCallback implements PermissionCallback {
    public final WebChromeHandler host;
    public final boolean front;

    public CameraPermissionCallback(WebChromeHandler host, boolean front) {
        this.host = host;
        this.front = front;
    }

    @Override
    public void onDenied(List<PermissionItem> items) {
        // Denial and permanent denial behave the same: with front set the host's file callback is
        // reset, otherwise the host releases its resources.
        if (front) {
            host.resetFileCallback();
        } else {
            host.releaseResources();
        }
    }

    @Override
    public void onGranted(List<PermissionItem> items) {
        // picture name from system time
        CharSequence fileName = AppUtils.newBuilderFromString("images/").append(System.currentTimeMillis());
        // The relative name is images/ followed by the current millisecond count, for example
        // images/12345, placed under the app's cache directory.
        File file = new File(host.context.getCacheDir(), fileName.toString());
        File parentFile = file.getParentFile();
        // The images directory may not exist on first use, so mkdirs creates it; its boolean
        // result is not checked.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        // content uri for the camera output file
        Context context = host.context;
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".compat.rootFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The URI is stored on the host before launching so the result callbacks can later hand it
        // to the page or clear it.
        host.cameraImageUri = uri;

        if (front) {
            host.takePictureLauncher
                    .launch(host.cameraImageUri);
        } else {
            host.takePictureLauncherAlt
                    .launch(host.cameraImageUri);
        }
    }

    @Override
    public void onPermanentlyDenied(List<PermissionItem> items) {
        if (front) {
            host.resetFileCallback();
        } else {
            host.releaseResources();
        }
    }

    @Override
    public void onComplete() {

    }
}
