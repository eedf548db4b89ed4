package app.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.pay.manager.PayManager;
import app.payresult.PayResultActivity;

/**
 * Opens the cashier's pages. 101 is the pay-way choice that answers its opener (request code
 * 1000); the result page reads its data from PayManager and its flow from "key_pay_result_type".
 */
public final class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    private PageRouter() {
    }

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public void openPageForResult(int from, Activity activity) {
        Intent intent = new Intent().setClassName(activity, "app.payresult.SelectPayWayActivity");
        activity.startActivityForResult(intent.putExtra("from", from), 1000);
    }

    public void openPayResult(Activity activity, PayResultActivity.PayResultData data, boolean forResult, String type) {
        PayManager.getInstance().payResult = data;
        Bundle extras = new Bundle();
        extras.putString("key_pay_result_type", type);
        Intent intent = new Intent(activity, PayResultActivity.class).putExtras(extras);
        if (forResult) {
            activity.startActivityForResult(intent, 0);
        } else {
            activity.startActivity(intent);
        }
    }

    public void open(Context context, Bundle extras, Class<?> page) {
        context.startActivity(new Intent(context, page).putExtras(extras));
    }

    /** Starts the cashier page of the intent again (after the card list was cleared, to choose anew). */
    public void route(Context context, Intent intent, boolean forResult) {
        Intent again = new Intent(intent);
        if (forResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(again, 1000);
        } else {
            context.startActivity(again);
        }
    }
}
