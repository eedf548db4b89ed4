/*
 * Loads the payment page for MireMexHuafeiWebViewActivity. It parses activity.payInfo for a url
 * and finishes the activity if that yields none; otherwise it configures the activity's WebView
 * and loads the url on the UI thread. Parsing happens on whatever thread runs run(), and only the
 * WebView work is posted.
 */
package miremex.ui;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.dratetia.miremex.view.MireMexHuafeiWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HuafeiUrlLoader implements Runnable {

    public final MireMexHuafeiWebViewActivity activity;

    public HuafeiUrlLoader(MireMexHuafeiWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONTokener jsonTaken = new JSONTokener(activity.payInfo);
        try {
            JSONObject jsonObj = (JSONObject) jsonTaken.nextValue();
            // Without a url key, activity.url keeps whatever it held before, and the emptiness
            // check below tests that value.
            if (jsonObj.has("url")) {
                activity.url = jsonObj.optString("url");
            }

            if (TextUtils.isEmpty(activity.url)) {
                activity.finish();
                return;
            }

            // 处理UI界面操作需要在UI线程中执行
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Zoom is off, DOM storage and JavaScript are on, and app cache and password
                    // saving are off. The client is set before loadUrl so that the first
                    // navigation already goes through HuafeiWebViewClient.
                    WebSettings settings = activity.webView.getSettings();
                    settings.setBuiltInZoomControls(false);
                    settings.setSupportZoom(false);
                    settings.setDomStorageEnabled(true);
                    settings.setAppCacheMaxSize(8388608L);
                    settings.setAppCacheEnabled(false);
                    settings.setCacheMode(-1);
                    settings.setSavePassword(false);
                    settings.setUseWideViewPort(true);
                    settings.setJavaScriptEnabled(true);
                    activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    activity.webView.requestFocus();
                    activity.webView.setWebViewClient(new HuafeiWebViewClient(activity));
                    activity.webView.loadUrl(activity.url);
                }
            });

        } catch (JSONException e) {
            // Input that is not valid JSON finishes the activity, just as an empty url does.
            e.printStackTrace();
            activity.finish();
        }
    }
}
