/*
 * Shows a payment page in a WebView dialog and turns the outcome into one PayResultHandler call.
 * Two events query the order status from the server and then dismiss: reaching the FENQILE
 * callback path, or pressing a key the WebView cannot handle by going back. callbackReceived tells
 * whether the user reached the callback or left early, which decides fail or cancel for an unpaid
 * order.
 */
package miremex.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.converter.ServiceLocator;
import app.pay.api.PayApi;
import app.pay.channel.PayErrorCode;
import app.pay.channel.PayMethod;
import app.pay.channel.PayResultHandler;
import miremex.result.MireMexLog;
import miremex.result.PayStatusResult;
import miremex.result.PaymentInfo;
import app.util.AppUtils;

import com.dratetia.rentaria.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayWebDialog extends Dialog implements View.OnClickListener {


    public WebView webView;
    public PayResultHandler resultCallback;
    public String url;
    public ProgressBar progressBar;

    /**
     * Set on the first callback URL; later callback URLs load normally instead of querying again.
     */
    public boolean callbackReceived = false;
    /**
     * Its orderNo is sent as order_id in the status query.
     */
    public PaymentInfo order;

    public PayWebDialog(Context context, String url, PayResultHandler resultCallback, PaymentInfo payInfo) {
        super(context, R.style.miremex_webview_dialog);
        this.url = url;
        this.resultCallback = resultCallback;
        this.order = payInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miremex_view_webview);
        progressBar = findViewById(R.id.miremex_webview_processbar);
        webView = findViewById(R.id.miremex_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new UrlInterceptClient());
        webView.setWebChromeClient(new ProgressChromeClient());

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first. Any other key, or back with no history, starts
        // the query, and the dialog is dismissed when the reply arrives. Returning true consumes
        // every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        queryPayResult();
        return true;
    }

    public class UrlInterceptClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MireMexLog.log(Log.DEBUG, null, "url = [" + url + "]");
            if (url.contains("/payment/fql/callback")) {
                if (!callbackReceived) {
                    callbackReceived = true;
                    queryPayResult();
                    return true;  //拦截
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100 and shows at any lower value.
            progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            super.onProgressChanged(view, newProgress);
        }
    }

    public final void queryPayResult() {
        // Shows a fixed half-full bar while the status query runs.
        progressBar.setProgress(50);
        progressBar.setVisibility(View.VISIBLE);
        PayApi payAPi = ServiceLocator.getService(PayApi.class);
        String channel = PayMethod.FENQILE.toString();

        // The order id sent to the server is taken from order.orderNo.
        String orderId = order.orderNo;

        HashMap<String, String> params = AppUtils.newTwoEntryMap("c", "order", "v", "query");
        params.put("platform", "app");
        params.put("channel", channel);
        params.put("order_id", orderId);
        // On Android, Retrofit's default callback executor delivers both results on the main
        // thread, so dismiss and the handler calls run there.
        payAPi.getDiscountInfo(params).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                PayErrorCode error = PayErrorCode.NETWORKDISCONNECT;
                // A transport failure reports code 2004 with the NETWORKDISCONNECT text.
                resultCallback.fail(2004, error.toString());
                dismiss();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                PayErrorCode error = PayErrorCode.NETWORKDISCONNECT;
                String responseInfo = response.body();
                if (!TextUtils.isEmpty(responseInfo)) {
                    PayStatusResult result = new PayStatusResult(responseInfo);
                    // Only code "1" counts as a valid reply, and then paySuccess decides success.
                    // An unpaid order fails with code -1 after the callback URL, or is a cancel
                    // before it. An empty body or any other code reports 2004, and every path ends
                    // in dismiss.
                    if (TextUtils.equals("1", result.code)) {
                        if (result.paySuccess) {
                            resultCallback.succeed();
                        } else {
                            if (callbackReceived) {
                                resultCallback.fail(-1, "分期乐账号或者订单异常，无法支付成功");
                            } else {
                                resultCallback.cancel();
                            }
                        }
                    } else {
                        resultCallback.fail(2004, error.toString());
                    }
                } else {
                    resultCallback.fail(2004, error.toString());
                }
                dismiss();
            }
        });

    }
}
