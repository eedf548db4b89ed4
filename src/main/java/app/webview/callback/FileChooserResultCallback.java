/*
 * Passes the picked content URIs to the WebView's pending file chooser callback as an array, then
 * clears that callback so each chooser request is answered once.
 */
package app.webview.callback;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

import java.util.List;

public final class FileChooserResultCallback implements ActivityResultCallback {
    public final WebChromeHandler host;

    public FileChooserResultCallback(WebChromeHandler host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        WebChromeHandler handler = this.host;
        List<Uri> uris = (List<Uri>) result;
        ValueCallback<Uri[]> cb = handler.filePathCallback;
        if (cb != null) {
            // An empty pick list yields an empty array rather than null.
            cb.onReceiveValue(uris.toArray(new Uri[0]));
        }

        handler.filePathCallback = null;
    }
}
