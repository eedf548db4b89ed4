/*
 * Click handler for an EvaluateView's evaluate button: it may log an analytics event, then asks
 * the router for an AppCourierClient and opens the order's url with it.
 */
package app.carservice.checkout.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.common.util.AppUtils;
import app.carservice.model.PageContent;
import app.router.CourierRouter;

import com.dratetia.module.carservice.widget.EvaluateView;
import com.dratetia.support.courier.AppCourierClient;

public final class EvaluateClickListener implements View.OnClickListener {

    public final EvaluateView evaluateView;

    public final String eventTag;

    public final PageContent order;


    public EvaluateClickListener(EvaluateView evaluateView, String tag, PageContent order) {
        this.evaluateView = evaluateView;
        this.eventTag = tag;
        this.order = order;
    }

    @Override
    public final void onClick(View clicked) {
        EvaluateView evaluateView = this.evaluateView;
        String tag = this.eventTag;
        PageContent order = this.order;
        // Logging is skipped for a null or empty tag; otherwise the label is the tag followed by
        // the fixed suffix.
        if (!TextUtils.isEmpty(tag)) {
            Context context = evaluateView.getContext();
            StringBuilder builder = (new StringBuilder()).append(tag);
            CharSequence suffix = (CharSequence) "评价按钮点击";
            String eventLabel = builder.append(suffix).toString();
            AppUtils.logEvent(context, "702_fuwupingjiatixi", eventLabel);
        }

        // When no AppCourierClient is registered the click does nothing further; when one is, a
        // null order throws NullPointerException at order.url.
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            Context ctx = clicked.getContext();
            client.openUrl(ctx, order.url, null);
        }

    }

}
