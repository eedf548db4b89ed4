/*
 * Handles WebView download requests by handing the URL to an app that can VIEW it, then shows a
 * short toast saying whether one was found. The user agent, content disposition, MIME type and
 * length are not used.
 */
package app.web.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

public class DownloadStartListener implements DownloadListener {
    public Context context;

    public DownloadStartListener(Context context) {
        this.context = context;
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // The resolveActivity check comes first because startActivity throws when no app matches;
        // the 0 passed to makeText is Toast.LENGTH_SHORT.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            this.context.startActivity(intent);
            Toast.makeText(this.context, "开始下载...", 0).show();
            return;
        }
        Toast.makeText(this.context, "你的浏览器不支持下载", 0).show();
    }
}
