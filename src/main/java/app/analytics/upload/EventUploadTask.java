/*
 * Sends the stored event rows to the collection endpoint in the same signed, gzipped form as the
 * full upload, but leaves the flush timer alone. It first resets the store's insertCount, the
 * counter that EventTask and PageLoadTask compare with 10 before calling Analytics.flush. Because
 * of that order, the threshold restarts even when no rows are read or the upload fails. Rows are
 * marked uploaded only on a response code of 0, and upload counts are raised after either outcome.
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
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class EventUploadTask implements Runnable {
    public  final Analytics2 analytics;
    public EventUploadTask(Analytics2 analytics){
        this.analytics = analytics;
    }
    @Override
    public void run() {
        try{
            if(!Analytics.isReady()){
                return;
            }
            if(!AppUtils.isNetworkConnected(analytics.context)){
                return;
            }
            analytics.store.insertCount = 0;
            List<LogModel> logs = analytics.store.getEventLogs();
            if(logs == null || logs.isEmpty()){
                return;
            }
            ReqData data = new ReqData();
            data.c = ext.codec.crypto.util.CryptoUtils.buildHeader(analytics);
            data.d = logs;
            String content = Analytics.gson.toJson(data);
            String param = content + "SIGN_SALT_PLACEHOLDER";
            // Signed over the uncompressed JSON plus a fixed suffix, the same way as the full
            // upload.
            String sign =  Md5Utils.md5Text(param);
            Logger2.debug(content);
            byte[] bytes = content.getBytes("utf-8");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytes.length);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(bytes);
            gzipOutputStream.flush();
            // finish writes the gzip trailer, which toByteArray needs to return a complete stream.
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
                // An absent or non-numeric code falls back to -1; a body that is not JSON throws
                // into the catch, so neither marking nor counting happens in that run.
                int returnCode = object.optInt("code", -1);
                success = returnCode == 0;
            }

            if(!success)
                Logger2.debug("event fail");
            if(success) {
                Logger2.debug("event success");
                analytics.store.markUploaded(logs);
            }

            // Runs after success and failure alike, so upload_count grows with every attempt that
            // got this far, not only with successes.
            analytics.store.incrementUploadCount(logs);
            outputStream.close();
        }catch (Exception error){
            Logger2.debug("event exception " + error.getMessage());
        }
    }
}
