/*
 * Shared ad click handler that opens the ad's URL in CommonBrowserActivity, passing the ad id and
 * the script to inject as extras. It takes its context from the ad view, so it does nothing unless
 * that view is an Android View. It also does nothing when the URL is null or empty, and it always
 * returns Unit.
 */
package app.violation.car2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ad.model.AdData;
import app.ad.banner.AdStateCallback;
import com.dratetia.rentaria.activity.CommonBrowserActivity;

public final class AdClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final AdClickHandler INSTANCE;

    @Override
    public Object invoke(Object first, Object second) {
        AdStateCallback adView = (AdStateCallback) first;
        AdData adData = (AdData) second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adData, "adData");
        // TextUtils.isEmpty is true for null as well as for an empty string, so both skip the
        // launch.
        if (!TextUtils.isEmpty(adData.getUrl()) && adView instanceof View) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_jump", 3);
            bundle.putString("extra_zone_id", adData.getId());
            bundle.putString("extra_inject_js2", adData.getInjectJs());
            CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
            Context context = ((View) adView).getContext();
            String url = adData.getUrl();
            companion.start(context, url == null ? "" : url, bundle, null);
        }
        return kotlin.Unit.INSTANCE;
    }

    public AdClickHandler() {
        super(2);
    }

    static {
        AdClickHandler instance = new AdClickHandler();
        INSTANCE = instance;
    }
}
