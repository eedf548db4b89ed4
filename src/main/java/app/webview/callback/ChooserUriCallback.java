/*
 * Activity result callback that ignores the result value and only checks that its host reference
 * is non-null, throwing NullPointerException otherwise.
 */
package app.webview.callback;

import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

public final class ChooserUriCallback implements ActivityResultCallback {

    public ChooserUriCallback(WebChromeHandler host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        Objects.requireNonNull(this.host);
    }

    public final WebChromeHandler host;
}
