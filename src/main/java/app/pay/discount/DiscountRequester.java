/*
 * Sends the discount query and reports the outcome to a DiscountCallback through
 * DiscountResponseHandler; the result arrives later from Retrofit's enqueue.
 */
package app.pay.discount;

import androidx.annotation.NonNull;

import app.converter.ServiceLocator;
import app.pay.api.PayApi;
import app.pay.entity.PayResponse;
import app.util.AppUtils;

import java.util.Map;

/**
 * Description - 优惠请求处理
 */
public class DiscountRequester {

    public DiscountRequester() {
    }

    public void requestDiscount(String orderType, @NonNull DiscountCallback callback) {
        // Query is c=order, v=discount, platform=app and the given order_type.
        Map<String, String> params=AppUtils.newTwoEntryMap("c", "order", "v", "discount");
        params.put("platform", "app");
        params.put("order_type", orderType);

        // Sent through getOrderInfo; both PayApi methods use api.php, so only the query tells them
        // apart.
        ServiceLocator.getService(PayApi.class).getOrderInfo(params).enqueue(new DiscountResponseHandler(this,callback));
    }

    /**
     * Each request ends in exactly one of these two calls.
     */
    public interface DiscountCallback{
        void onSuccess(PayResponse response);

        void onFailure(String errorMsg);
    }
}
