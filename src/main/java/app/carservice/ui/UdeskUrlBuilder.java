package app.carservice.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.model.ServiceParams;

/**
 * Rebuilds a customer-service chat link from the query part of the link the server gave,
 * adding who is asking. An empty query gives an empty URL.
 */
public final class UdeskUrlBuilder {
    static final String CHAT_URL = "https://udesk.example/im_client/";

    private UdeskUrlBuilder() {
    }

    public static String buildUrl(Context context, ServiceParams info, String query) {
        if (info == null) {
            return build(null, null, query);
        }
        String url = build(info.getUid(), info.getPhone(), query);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(info.getCarNo())) {
            builder.appendQueryParameter("c_desc", info.getCarNo());
        }
        if (info.getServiceTag() != null) {
            builder.appendQueryParameter("c_tags", info.getServiceTag().label);
        }
        return builder.build().toString();
    }

    public static String build(String customerId, String customerName, String query) {
        if (TextUtils.isEmpty(query)) {
            return "";
        }
        Uri.Builder builder = Uri.parse(CHAT_URL + "?" + query).buildUpon();
        if (!TextUtils.isEmpty(customerId)) {
            builder.appendQueryParameter("c_cf_uid", customerId);
        }
        if (!TextUtils.isEmpty(customerName)) {
            builder.appendQueryParameter("c_name", customerName);
        }
        return builder.build().toString();
    }
}
