/*
 * A link span that draws its text in a fixed colour without an underline. On click it opens the
 * router's "browser" module at target "main" and passes its URL under the "news_url" extra, in
 * place of URLSpan's default handling.
 */
package app.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import app.router.CourierRouter;
import app.router.RouteRequest;

import org.jetbrains.annotations.NotNull;

public final class ColoredUrlSpan extends URLSpan {

    /**
     * Colour int set on the paint in updateDrawState.
     */
    public final int color;

    public ColoredUrlSpan(int color, URLSpan span, String url) {
        super(url);
        this.color = color;
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {

        ds.setUnderlineText(false);
        ds.setColor(color);
    }

    @Override
    public void onClick(@NotNull View widget) {

        Bundle bundle = new Bundle();
        bundle.putString("news_url", getURL());

        CourierRouter router = CourierRouter.instance;
        Context context = widget.getContext();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "browser";
        builder.target = "main";
        builder.extras = bundle;

        // The route request carries only module, target and the bundle built above.
        router.open(context, builder.build());
    }
}
