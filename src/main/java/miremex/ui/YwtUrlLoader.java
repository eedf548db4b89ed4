/*
 * Shows the page for MireMexYwtWebViewActivity. It parses activity.payInfo for name, value and url
 * and finishes the activity if any of them is empty. Otherwise buildHtml produces the page from
 * the three values, and the page is loaded into the WebView on the UI thread with PayWebClient
 * attached.
 */
package miremex.ui;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.dratetia.miremex.view.MireMexYwtWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YwtUrlLoader implements Runnable {

    public final MireMexYwtWebViewActivity activity;

    public YwtUrlLoader(MireMexYwtWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONTokener jsonTaken = new JSONTokener(activity.payInfo);
        try {
            JSONObject jsonObj = (JSONObject) jsonTaken.nextValue();
            // A missing key leaves the activity field as it was: e.g. {"name":"n","value":"v"}
            // with no url and no earlier url finishes the activity.
            if (jsonObj.has("name")) {
                activity.name = jsonObj.optString("name");
            }

            if (jsonObj.has("value")) {
                activity.value = jsonObj.optString("value");
            }

            if (jsonObj.has("url")) {
                activity.url = jsonObj.optString("url");
            }

            if (TextUtils.isEmpty(activity.name) || TextUtils.isEmpty(activity.value)
                    || TextUtils.isEmpty(activity.url)) {
                activity.finish();
                return;
            }

            // The HTML is built before posting, so the UI-thread task only configures the view and
            // loads it.
            activity.html = MireMexYwtWebViewActivity.buildHtml(activity, activity.url, activity.name, activity.value);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The settings match those of the Huafei loader: zoom off, DOM storage and
                    // JavaScript on, app cache and password saving off.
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
                    activity.webView.setWebViewClient(new PayWebClient(activity));
                    // The page is loaded from the built string with a null base URL, as UTF-8
                    // text/html, instead of navigating to url directly.
                    activity.webView.loadDataWithBaseURL(null, activity.html, "text/html", "utf-8", null);
                }
            });
        } catch (JSONException e) {
            // Invalid JSON finishes the activity, as a missing value does.
            e.printStackTrace();
            activity.finish();
        }
    }
}
