/*
 * Stand-in for the Baidu wallet SDK's exit from its cashier (not served): it closes the cashier
 * page in front and reports the outcome to the pay callback the wallet was given (0 paid with its
 * result, 2 left unpaid, 3 the cashier had no payment to show).
 */
package external.pay.callback;

import android.app.Activity;

import com.baidu.android.pay.PayCallBack;

import app.wallet.base.framework.utils.LifecycleRegistry;

public final class Analytics {
    /** The callback of the payment the cashier shows; set when the wallet opens its cashier. */
    public static PayCallBack callback;

    private Analytics() {
    }

    public static void exitWithResult(String result) {
        exit(0, result == null ? "" : result);
    }

    public static void exitWithFailure() {
        exit(2, "");
    }

    /** The cashier page can't go on: leaves it unpaid. */
    public static void finishPage() {
        exit(2, "");
    }

    /** The cashier page had no payment to show. */
    public static void logError() {
        exit(3, "");
    }

    public static void exitWithError() {
        exit(3, "");
    }

    private static void exit(int code, String desc) {
        Activity page = LifecycleRegistry.getInstance().getResumedActivity();
        if (page != null) {
            page.finish();
        }
        PayCallBack answer = callback;
        callback = null;
        if (answer != null) {
            answer.onPayResult(code, desc);
        }
    }
}
