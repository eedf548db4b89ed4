/*
 * Shared state for one keyboard session with a web page. The handlers and runnables in this
 * package read and write its public fields, and sendResult delivers results by loading a
 * javascript: URL into webView. messageHandler starts the session when it gets a message, and the
 * KeyMessageHandler it creates then updates inputText and reports it.
 */
package app.tellano;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

public class TellaNoBridge {

    public static long timestamp;
    public boolean encryptEnabled = false;
    public Activity activity = null;
    public WebView webView = null;

    public String callbackId = "";
    public int scrollY = 0;

    /**
     * The no-argument Handler constructors here and in messageHandler bind to the Looper of the
     * thread that builds the bridge, so that thread must have one.
     */
    public final Handler handler = new Handler();
    public KeyMessageHandler keyboardHandler = null;
    public BridgeHandlerRef bridgeRef = null;

    public int counter = 0;
    public boolean skipNext = true;
    public String lastResult = "";
    public String inputText = "";

    public String encryptKey = "";
    public Activity context = null;
    
    public int cursorPosition = 0;

    public Handler messageHandler = new KeyboardStartHandler(this);

    public TellaNoBridge(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Returns an empty string for null or empty text. For example, text "ab", length 2, finished
     * "" and lastResult "YES" give
     * <text>ab</text><isFinished></isFinished><length>2</length><isChanged>YES</isChanged>.
     */
    public static String buildResultXml(TellaNoBridge pBridge, String pText, int pLength, String pFinished) {
        if (pText == null || "".equals(pText)) {
            return "";
        }
        StringBuilder xmlBuilder = new StringBuilder()
                .append("<text>").append(pText).append("</text>")
                .append("<isFinished>").append(pFinished).append("</isFinished>")
                .append("<length>").append(Integer.toString(pLength)).append("</length>")
                .append("<isChanged>");
        return xmlBuilder.append(pBridge.lastResult).append("</isChanged>").toString();
    }

    public Runnable scrollTask = new ScrollRunnable(this);

    /**
     * Does nothing when webView is null; any exception from building or loading the script is only
     * logged.
     */
    public final void sendResult(boolean success, String id, String result) {
        try {
            String script;
            WebView view;
            if (success) {
                script = "javascript:CMBLS.cmbKeyboard.successCallback('" + escapeJs(id) + "','" + escapeJs(result) + "')";
                view = webView;
                if (view == null) {
                    return;
                }
            } else {
                script = "javascript:CMBLS.cmbKeyboard.failCallback('" + escapeJs(id) + "','" + escapeJs(result) + "')";
                view = webView;
                if (view == null) {
                    return;
                }
            }
            view.loadUrl(script);
        } catch (Exception e) {
            Log.v("SafeKeyboardFunc", "sendResult Exception:" + e.getMessage());
        }
    }

    // 拼进 JS 单引号字符串之前先转义
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added before quotes and line breaks
        // are not doubled again; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

}
