package app.webview.callback;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import o1.p;

public final class GalleryPickAction implements o1.x.b.l {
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
        ActivityResultLauncher<String> tmp = this.gallery ? handler.multipleContentLauncher : handler.contentLauncher;
        tmp.launch("image/*");
        return p.a;
    }
}
