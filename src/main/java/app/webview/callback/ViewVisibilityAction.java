/*
 * Click handler that ends a pending chooser flow. With deck true it resets the host's file
 * callback, otherwise it releases the host's resources.
 */
package app.webview.callback;

import android.view.View;

import kotlin.Unit;

public final class ViewVisibilityAction implements kotlin.jvm.functions.Function1 {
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
        return Unit.INSTANCE;
    }

    public final boolean deck;
}
