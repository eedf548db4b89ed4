/*
 * Handles clicks on the withdraw screen's banner. When the banner has a usable URL, it opens that
 * URL in the in-app browser; otherwise it opens the add-car screen and finishes the withdraw
 * activity. Every click, whichever branch runs, logs one analytics event under the withdraw key.
 */
package app.withdraw;

import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.car.AddCarActivity;
import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.MessageBannerModel;

import kotlin.text.StringsKt;

import app.analytics2.Analytics;

public final class BannerClickListener implements View.OnClickListener {
    public final MessageBannerModel banner;
    public final BannerObserver owner;

    public BannerClickListener(BannerObserver bannerObserver, MessageBannerModel messageBannerModel) {
        this.owner = bannerObserver;
        this.banner = messageBannerModel;
    }

    @Override
    public final void onClick(View view) {
        String url;
        // The condition reduces to three cases that all take the add-car branch: the banner is
        // null, its URL is null, or its URL is blank.
        if (((this.banner == null || (url = this.banner.getUrl()) == null || StringsKt.isBlank(url)) && this.banner != null) || this.banner == null) {
            this.owner.activity.startActivity(new Intent(this.owner.activity, AddCarActivity.class));
            this.owner.activity.finish();
        } else {
            CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
            WithDrawActivity activity = this.owner.activity;
            MessageBannerModel messageBannerModel = this.banner;
            // This branch is only reached with a non-blank URL, so the fallback to empty text
            // never applies here.
            String targetUrl = messageBannerModel != null ? messageBannerModel.getUrl() : null;
            if (targetUrl == null) {
                targetUrl = "";
            }
            CommonBrowserActivity.Companion.start(activity, targetUrl, null, null);
        }
        Analytics.onEventValue(this.owner.activity, "100_tixian", "中间banner点击");
    }
}
