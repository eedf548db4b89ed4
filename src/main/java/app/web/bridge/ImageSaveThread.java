/*
 * Background thread that copies a URLConnection's response into a time-named .jpg in the app's
 * files or cache directory, registers it in MediaStore, requests a media scan, then reports to the
 * page. The report is always posted to the WebView's thread with webView.post. On success the
 * result's code stays as the caller set it. Any exception during the download, write or insert
 * sets resultCode to -1 before sending.
 */
package app.web.bridge;

import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import app.common.DeviceInfo2;
import app.common.NumericConstants;
import app.support.base.update.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class ImageSaveThread extends Thread {
    public final BridgeWebViewClient host;
    public final URLConnection connection;
    public final WebView webView;
    public final JsCallbackResult result;

    public ImageSaveThread(BridgeWebViewClient host, URLConnection connection, WebView webView, JsCallbackResult result) {
        this.host = host;
        this.connection = connection;
        this.webView = webView;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            File dir = AppUtils.getFilesDirOrCache(this.host.context);
            // getInputStream opens the connection and blocks, which is why this runs on its own
            // thread.
            InputStream inputStream = this.connection.getInputStream();
            // The name is System.currentTimeMillis(); for example, a time of 12345 gives
            // '12345.jpg'.
            File outFile = new File(dir, System.currentTimeMillis() + ".jpg");
            NumericConstants.writeStream(outFile, inputStream);
            // A failure to close is ignored, so a finished copy is still inserted and reported.
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            // insertImage adds the saved file to MediaStore's image collection, using the file
            // name as title and no description.
            MediaStore.Images.Media.insertImage(this.host.context.getContentResolver(), outFile.getAbsolutePath(), outFile.getName(), null);
            DeviceInfo2.scanMediaFile(this.host.context, Uri.fromFile(outFile));
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    ImageSaveThread.this.host.sendResult(ImageSaveThread.this.webView, ImageSaveThread.this.result);
                }
            });
        } catch (Exception e) {
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    // The failure code is set inside the posted runnable, so every change to the
                    // result happens on the WebView's thread.
                    ImageSaveThread.this.result.resultCode = -1;
                    ImageSaveThread.this.host.sendResult(ImageSaveThread.this.webView, ImageSaveThread.this.result);
                }
            });
        }
    }
}
