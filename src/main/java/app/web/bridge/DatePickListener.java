/*
 * Sends a picked date back to the page. On selection it marks the shared JsCallbackResult as
 * successful, stores the date string with code 1, and returns it through
 * BridgeWebViewClient.sendResult.
 */
package app.web.bridge;

import android.app.DatePickerDialog;
import android.webkit.WebView;
import android.widget.DatePicker;

public class DatePickListener implements DatePickerDialog.OnDateSetListener {
    public final BridgeWebViewClient bridge;
    public final JsCallbackResult result;
    public final WebView webView;

    public DatePickListener(BridgeWebViewClient bridge, JsCallbackResult result, WebView webView) {
        this.bridge = bridge;
        this.result = result;
        this.webView = webView;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.result.resultCode = 1;
        // The picker's month is zero-based, hence the +1, and no field is zero-padded; for
        // example, monthOfYear 2 with dayOfMonth 5 gives '<year>-3-5'.
        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        this.result.data.put("date", date);
        this.result.data.put("code", 1);
        this.bridge.sendResult(this.webView, this.result);
    }
}
