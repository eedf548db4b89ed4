/*
 * Empty WebChromeClient subclass, so every callback keeps the platform's default behaviour.
 */
package coupon.detail;

import android.webkit.WebChromeClient;

public final class CouponWebChromeClient extends WebChromeClient {
}
