/*
 * Activity result callback that ignores the result value and clears the host's pending camera
 * image URI, so no stale URI carries into a later capture.
 */
package app.webview.callback;

import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

public final class ChooserResetCallback implements ActivityResultCallback {

    public ChooserResetCallback(WebChromeHandler host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        Objects.requireNonNull(this.host);
        this.host.cameraImageUri = null;
    }

    public final WebChromeHandler host;
}
