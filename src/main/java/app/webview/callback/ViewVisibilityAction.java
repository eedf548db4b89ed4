package app.webview.callback;

import android.view.View;

import o1.p;

public final class ViewVisibilityAction implements o1.x.b.l {
    public final WebChromeHandler host;

    public ViewVisibilityAction(WebChromeHandler host, boolean deck) {
        this.host = host;
        this.deck = deck;
    }

    @Override
    public final Object invoke(Object p1) {
        WebChromeHandler host = this.host;
        View view = (View) p1;
        boolean deck = this.deck;
        if (deck) {
            host.resetFileCallback();
        } else {
            host.releaseResources();
        }
        return p.a;
    }

    public final boolean deck;
}
