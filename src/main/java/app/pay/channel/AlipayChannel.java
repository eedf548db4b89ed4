/*
 * Payment route that runs the Alipay PayTask on a new background thread, because pay blocks until
 * the SDK returns. It then posts the raw result to the main looper, where its status code is
 * mapped onto the PayResultHandler. Only the activity in PayState is read, and a null activity
 * stops the route before any thread starts.
 */
package app.pay.channel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import miremex.result.PayLog;

import com.alipay.sdk.app.PayTask;

public class AlipayChannel extends PayRoute{

    /**
     * Receives the succeed, fail and cancel calls from the status mapping below.
     */
    public PayResultHandler payState = new PayResultHandler();


    @Override
    public void launch(final String orderString) {
        if (PayState.activity == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(PayState.activity);
                final String result = payTask.pay(orderString,true);
                // Results are handled on the main thread, so handler callbacks may touch the UI.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AlipayResult payResult = new AlipayResult(result);
                        String resultStatus = payResult.status;
                        // 9000 succeeds; 8000 returns without any callback; 4000 logs the memo and
                        // fails with 2006; 6001 or 6004 cancel; 6002 logs and fails with 2005. Any
                        // other status, or a null one, makes no handler call.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            payState.succeed();
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                return;
                            }

                            if (TextUtils.equals(resultStatus, "4000")) {
                                PayLog.error(payResult.memo);
                                payState.fail(2006, PayErrorCode.ALIPAYFAIL.toString());
                                return;
                            }

                            if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "6004")) {
                                payState.cancel();
                                return;
                            }

                            if (TextUtils.equals(resultStatus, "6002")) {
                                PayLog.error(payResult.memo);
                                payState.fail(2005, PayErrorCode.ALIPAYNETERROR.toString());
                            }
                        }

                    }
                });
            }
        }).start();
    }

}
