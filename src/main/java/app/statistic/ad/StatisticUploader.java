/*
 * Sends the ad events stored on the device to a tracking endpoint, one pass per run. It records
 * the highest event_log rowid, builds a SubmitDataModel through AdStatisticUploader, serializes it
 * with Gson, gzips the UTF-8 JSON and POSTs it with the stored CL-Cake header. A non-blank
 * X-CL-Cake response header replaces the stored value. A response code of 0 deletes the rows up to
 * the recorded rowid and passes the returned data to saveAdIds. Any exception ends the pass and is
 * logged only in debug mode.
 */
package app.statistic.ad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.branonex.adstatistic.model.ResultDataModel;
import cn.branonex.adstatistic.model.SubmitDataModel;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;

import app.statistic.AdStatisticConfig;
import app.statistic.AdStatisticHolder;
import app.statistic.db.AdEventDb;
import app.ixretia.HttpRequest2;

import kotlin.Lazy;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StatisticUploader implements Runnable {
    public static final StatisticUploader INSTANCE;

    @Override
    public final void run() {
        try {
            AdStatisticConfig config = AdStatisticHolder.config;
            Application application;
            // Requires AdStatisticHolder.config with an application. Without it, the
            // NullPointerException is caught at the end of run and the pass stops without sending.
            if (config == null || (application = config.application) == null) {
                throw new NullPointerException("you should init AdStatistic!");
            }

            AdEventDb eventDb = AdEventDb.getInstance(application);
            Intrinsics.checkExpressionValueIsNotNull(eventDb, "AdEventDbUtils.getInstan…tatistic.getAppContext())");
            // An empty table means no request is made at all.
            if (eventDb.count() <= 0) {
                return;
            }

            // Read before the payload is built. The delete after a successful response is bounded
            // by this value, so a row inserted later is kept: with a value of 42, a new row gets
            // 43.
            long sentMaxRowId = maxEventRowId(eventDb);

            SubmitDataModel submitModel = new SubmitDataModel();
            AdStatisticUploader uploader = AdStatisticUploader.INSTANCE;
            // The setters fill the model in this order. The plan field takes the config's
            // appChannel, which may be null.
            uploader.setAppInfo(submitModel);
            uploader.setBaseInfo(submitModel);
            AdStatisticConfig planConfig = AdStatisticHolder.config;
            Objects.requireNonNull(planConfig, "you should init AdStatistic!");
            submitModel.setPlan(planConfig.appChannel);
            uploader.setDeviceInfo(submitModel);
            uploader.setEventInfo(submitModel);
            Gson gson = uploader.getGson();
            String json = gson.toJson(submitModel);
            String submitMessage = "当前提交>>" + json;
            // The message is never blank because of its fixed prefix, so only debugEnabled decides
            // whether it is logged.
            if (!StringsKt.isBlank(submitMessage) && AdStatisticHolder.debugEnabled) {
                Log.i("AdStatisticEvent", submitMessage);
            }

            Intrinsics.checkExpressionValueIsNotNull(json, "json");
            // The payload is the UTF-8 bytes of the JSON. finish() writes the gzip trailer before
            // the buffer is read, so toByteArray returns a complete gzip stream.
            Charset charset = Charset.forName("utf-8");
            Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(charsetName)");
            byte[] bytes = json.getBytes(charset);
            Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            ByteArrayOutputStream stream = new ByteArrayOutputStream(bytes.length);
            GZIPOutputStream gzipStream = new GZIPOutputStream(stream);
            gzipStream.write(bytes);
            gzipStream.flush();
            gzipStream.finish();
            gzipStream.close();
            byte[] compressed = stream.toByteArray();
            // AdStatisticUploader builds the URL from the uncompressed JSON, while the request
            // body carries the compressed bytes.
            String url = uploader.buildTrackUrl(json);
            HttpRequest2 request = new HttpRequest2(url, "POST");
            Intrinsics.checkExpressionValueIsNotNull(request, "AdHttpStatistic.post(getUrl(json))");
            // The content type and the 30 s connect and read timeouts are set on the connection
            // before sendBody is called.
            request.getConnection().setRequestProperty("Content-Type", "application/octet-stream");
            request.getConnection().setConnectTimeout(30000);
            request.getConnection().setReadTimeout(30000);
            AdStatisticConfig cakeConfig = AdStatisticHolder.config;
            Context context;
            if (cakeConfig == null || (context = cakeConfig.application) == null) {
                throw new NullPointerException("you should init AdStatistic!");
            }

            Intrinsics.checkParameterIsNotNull(context, "context");
            // The cake value lives in the statistic_agent_v preferences. A missing entry becomes
            // an empty string, and a blank value means no CL-Cake header is sent.
            SharedPreferences preferences = context.getSharedPreferences("statistic_agent_v", 0);
            String cake = "";
            String storedCake = preferences.getString("cake", "");
            if (storedCake != null) {
                cake = storedCake;
            }

            if (!StringsKt.isBlank(cake)) {
                request.getConnection().setRequestProperty("CL-Cake", cake);
            }

            request.sendBody(compressed);
            String body = request.readBody();
            Intrinsics.checkExpressionValueIsNotNull(body, "httpRequest.body()");
            request.reset();
            // The response header is read after reset(). A non-blank value overwrites the stored
            // cake for the next pass, and apply() writes it asynchronously.
            String newCake = request.getConnection().getHeaderField("X-CL-Cake");
            if (newCake != null && !StringsKt.isBlank(newCake)) {
                AdStatisticConfig saveConfig = AdStatisticHolder.config;
                Context saveContext;
                if (saveConfig == null || (saveContext = saveConfig.application) == null) {
                    throw new NullPointerException("you should init AdStatistic!");
                }

                Intrinsics.checkParameterIsNotNull(saveContext, "context");
                Intrinsics.checkParameterIsNotNull(newCake, "cake");
                saveContext.getSharedPreferences("statistic_agent_v", 0).edit().putString("cake", newCake).apply();
            }

            String resultMessage = "请求结果>>" + body;
            if (!StringsKt.isBlank(resultMessage) && AdStatisticHolder.debugEnabled) {
                Log.i("AdStatisticEvent", resultMessage);
            }

            // An empty body, a body that parses to null or any code other than 0 leaves the events
            // in the table for a later pass.
            if (!TextUtils.isEmpty(body)) {
                ResultDataModel resultModel = gson.fromJson(body, ResultDataModel.class);
                Integer code = resultModel != null ? resultModel.getCode() : null;
                if (code != null && code.intValue() == 0) {
                    AdStatisticConfig clearConfig = AdStatisticHolder.config;
                    Application clearApplication;
                    if (clearConfig == null || (clearApplication = clearConfig.application) == null) {
                        throw new NullPointerException("you should init AdStatistic!");
                    }

                    AdEventDb clearDb = AdEventDb.getInstance(clearApplication);
                    SQLiteDatabase database = clearDb.dbHelper.openWritableDatabase();

                    try {
                        // Clears the rows of event_log stored before this pass read its events. A
                        // failed delete is only printed, and the helper's database is closed either way.
                        database.delete("event_log", "rowid <= ?", new String[]{String.valueOf(sentMaxRowId)});
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        clearDb.dbHelper.closeDatabase();
                    }

                    // Runs after the delete attempt whether or not the delete succeeded, and
                    // passes the response data to AdStatisticUploader.
                    AdStatisticUploader.INSTANCE.saveAdIds(resultModel.getData());
                }
            }

            stream.close();
        } catch (Exception e) {
            String message = "Exception>>" + e.getMessage();
            if (!StringsKt.isBlank(message) && AdStatisticHolder.debugEnabled) {
                Log.i("AdStatisticEvent", message);
            }
        }
    }

    /**
     * Returns the largest rowid in event_log, or -1 when MAX yields NULL for an empty table, and
     * with -1 the later delete removes nothing. The cursor and the helper's cached database are
     * closed before the method returns.
     */
    private static long maxEventRowId(AdEventDb db) {
        SQLiteDatabase database = db.dbHelper.openWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT MAX(rowid) FROM event_log", null);
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.dbHelper.closeDatabase();
        }
    }

    static {
        // Callers hand this single shared instance to the executor.
        StatisticUploader uploader = new StatisticUploader();
        INSTANCE = uploader;
    }
}
