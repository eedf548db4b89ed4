/*
 * Clickable text span that opens its URLSpan's address through the AppCourierClient service from
 * CourierRouter and logs each click.
 */
package app.carservice.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.common.util.AppUtils;
import app.router.CourierRouter;

import org.jetbrains.annotations.NotNull;

public final class UrlClickSpan extends ClickableSpan {

    @NotNull
    public URLSpan url;

    @Override
    public void onClick(@NotNull View widget) {
        AppCourierClient communityClient = CourierRouter.instance.getService(AppCourierClient.class);
        // Without a registered client nothing opens, but the click event below is still logged.
        if (communityClient != null) {
            communityClient.openUrl(widget.getContext(), this.url.getURL(), "");
        }

        AppUtils.logEvent(widget.getContext(), "592_phone", "去了解示例服务被点击");
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setUnderlineText(false);
        super.updateDrawState(ds);
    }

    /**
     * Keeps the URLSpan whose getURL is read on each click.
     */
    public UrlClickSpan(@NotNull URLSpan url) {
        super();
        this.url = url;
    }

}
