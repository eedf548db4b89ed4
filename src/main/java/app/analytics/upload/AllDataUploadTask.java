/*
 * Uploads every pending log row in one signed, gzip-compressed POST and records the outcome in the
 * shared log store. Before reading the rows, it cancels and restarts the owning Analytics2's
 * one-minute FlushTask timer, so each full upload pushes the next periodic flush back. Rows are
 * marked uploaded only when the server answers with code 0. Their upload count is raised after
 * either answer, while an exception ends the run with only a debug log.
 */
package app.analytics.upload;

import android.text.TextUtils;

import cn.branonex.analytics.model.LogModel;
import cn.branonex.analytics.model.ReqData;

import app.analytics2.Analytics;
import app.analytics2.Analytics2;

import app.ixretia.HttpRequest2;
import app.common.Logger2;
import app.common.Md5Utils;
import app.support.base.update.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Timer;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class AllDataUploadTask implements Runnable {
    public  final  Analytics2 analytics;
    public AllDataUploadTask(Analytics2 analytics){
        this.analytics = analytics;
    }

    @Override
    public void run() {
        try{
            // Returns quietly when the SDK is not ready or there is no network; the existing timer
            // is then left running as it was.
            if(!Analytics.isReady()){
                return;
            }
            if(!AppUtils.isNetworkConnected(analytics.context)){
                return;
            }

            // restart the periodic flush timer
            if(analytics.uploadTimer != null){
                analytics.uploadTimer.cancel();
                analytics.uploadTimer = null;
            }
            analytics.uploadTimer = new Timer();
            // First run after 60000 ms and then every 60000 ms; FlushTask is an inner class, so it
            // is created through the analytics instance as its outer object.
            analytics.uploadTimer.schedule(analytics.new FlushTask(),60000L,60000L);
            List<LogModel> logs =  analytics.store.getPendingLogs();
            // The new timer stays scheduled even when there is nothing to send.
            if(logs == null || logs.isEmpty()){
                return;
            }
            ReqData data = new ReqData();
            data.c = ext.codec.crypto.util.CryptoUtils.buildHeader(analytics);
            data.d = logs;
            String content = Analytics.gson.toJson(data);
            // The signature is the MD5 of the uncompressed JSON text with a fixed suffix appended;
            // it goes in the query string while the body is sent compressed.
            String ukey = content + "SIGN_SALT_PLACEHOLDER";
            String sign = Md5Utils.md5Text(ukey);
            Logger2.debug(content);
            byte[] bytes = content.getBytes("utf-8");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytes.length);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(bytes);
            gzipOutputStream.flush();
            // finish writes the gzip trailer; without it toByteArray below would return an
            // incomplete stream.
            gzipOutputStream.finish();
            gzipOutputStream.close();
            byte[] gzipContent = outputStream.toByteArray();
            HttpRequest2 request = HttpRequest2.post("http://ingest.example/collect/datacoll.do?sign=" + sign);
            request.setConnectTimeout2(30000);
            request.setReadTimeout2(30000);
            request.sendBody(gzipContent);
            String result = request.getBody();
            boolean success = false;
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                // A missing or non-integer code reads as -1, so only an explicit 0 counts as
                // success; a body that is not JSON throws and skips both store updates below.
                int returnCode = object.optInt("code", -1);
                success = returnCode == 0;
            }
            if(success) {
                Logger2.debug("alldata success");
                analytics.store.markUploaded(logs);
            }
            if(!success){
                Logger2.debug("responseBody: " + result);
                Logger2.debug("alldata fail");
            }
            outputStream.close();
            // Runs for both outcomes, so rows that failed still have their upload_count raised.
            analytics.store.incrementUploadCount(logs);
        }catch (Exception error){
            Logger2.debug("alldata exception " + error.getMessage());
        }
    }
}
