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
        WebChromeHandler callback = this.host;
        Boolean b = (Boolean) result;
        ValueCallback<Uri[]> tmp = callback.filePathCallback;
        if (tmp != null) {
            tmp.onReceiveValue(Boolean.TRUE.equals(b) ? new Uri[]{callback.cameraImageUri} : null);
        }

        callback.filePathCallback = null;
        callback.cameraImageUri = null;
    }

    public final WebChromeHandler host;
}
