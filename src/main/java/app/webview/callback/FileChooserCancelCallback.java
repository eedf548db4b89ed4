/*
 * Finishes a camera capture for a WebView file chooser. A TRUE result sends the pending camera URI
 * as a one-element array. A false or null result sends null, which the WebView treats as a
 * cancelled chooser.
 */
package app.webview.callback;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

public final class FileChooserCancelCallback implements ActivityResultCallback {

    public FileChooserCancelCallback(WebChromeHandler host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        WebChromeHandler handler = this.host;
        Boolean taken = (Boolean) result;
        ValueCallback<Uri[]> filePathCallback = handler.filePathCallback;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(Boolean.TRUE.equals(taken) ? new Uri[]{handler.cameraImageUri} : null);
        }

        // Both fields are cleared after every result, so the chooser callback is answered once and
        // the camera URI is never reused.
        handler.filePathCallback = null;
        handler.cameraImageUri = null;
    }

    public final WebChromeHandler host;
}
