/*
 * Click handler that opens a content picker filtered to images. It uses the multi-select launcher
 * when gallery is true and the single-item launcher otherwise.
 */
package app.webview.callback;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;

public final class GalleryPickAction implements kotlin.jvm.functions.Function1 {
    public final WebChromeHandler host;
    public final boolean gallery;

    public GalleryPickAction(WebChromeHandler host, boolean gallery) {
        this.host = host;
        this.gallery = gallery;
    }

    @Override
    public final Object invoke(Object p1) {
        WebChromeHandler handler = this.host;
        View view = (View) p1;
        ActivityResultLauncher<String> launcher = this.gallery ? handler.multipleContentLauncher : handler.contentLauncher;
        launcher.launch("image/*");
        return Unit.INSTANCE;
    }
}
