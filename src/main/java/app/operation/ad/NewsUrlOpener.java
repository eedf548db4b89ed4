/*
 * Opens a link in the in-app browser. A non-blank url is put in a Bundle under news_url, and a
 * route request for the browser module and main target is sent through CourierRouter. A null or
 * blank url does nothing, and adId is not used.
 */
package app.operation.ad;

import android.content.Context;
import android.os.Bundle;

import app.router.CourierRouter;
import app.router.RouteRequest;
import app.util.AppUtils;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewsUrlOpener implements UrlOpenListener {

    @Override
    public void openUrl2(@NotNull Context ctx, @Nullable String url, @Nullable String adId) {
        boolean urlEmpty = url == null || StringsKt.isBlank(url);
        if (!urlEmpty) {
            Bundle bundle = AppUtils.newBundleWithString("news_url", url);
            CourierRouter router = CourierRouter.instance;
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.module = "browser";
            builder.target = "main";
            builder.extras = bundle;
            router.open(ctx, builder.build());
        }
    }
}
