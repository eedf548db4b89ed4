/*
 * Sends a chosen time back to the page through BridgeWebViewClient.sendResult, marking the result
 * successful with code 1.
 */
package app.web.bridge;

import android.app.TimePickerDialog;
import android.webkit.WebView;
import android.widget.TimePicker;

public class TimePickListener implements TimePickerDialog.OnTimeSetListener {
    public final BridgeWebViewClient bridge;
    public final JsCallbackResult result;
    public final WebView webView;

    public TimePickListener(BridgeWebViewClient bridge, JsCallbackResult result, WebView webView) {
        this.bridge = bridge;
        this.result = result;
        this.webView = webView;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.result.resultCode = 1;
        // The time is stored under the same 'date' key that DatePickListener uses, without
        // zero-padding, so 9:05 arrives as '9:5'.
        String time = hourOfDay + ":" + minute;
        this.result.data.put("date", time);
        this.result.data.put("code", 1);
        this.bridge.sendResult(this.webView, this.result);
    }
}
