/*
 * Uploads up to 100 pending request-statistics rows and deletes them once the server accepts them.
 * Rows are first flagged upload_status = 1, so a concurrent run, which queries status 0, skips
 * them; they are then sent as gzipped JSON. A response code of 1 deletes them, and any other
 * answer sets them back to 0. If an exception happens after the flags were set, markedIds lets the
 * catch block reset them with a parameterised update.
 */
package app.analytics2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.branonex.analytics.model.RequestStatModel;

import analytics.storage.RequestStatDbHelper;
import analytics.storage.RequestStatMapper;

import app.ixretia.HttpRequest2;
import app.common.Logger2;
import app.support.base.update.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class RequestStatTask implements  Runnable {
    public Analytics2 analytics;
    public RequestStatTask(Analytics2 analytics){
        this.analytics = analytics;
    }
    @Override
    public void run() {
        // These stay null until the rows have been flagged, so the catch block resets nothing when
        // the failure came earlier.
        String markedIds = null;
        SQLiteDatabase markedDb = null;
        try{
            if(!AppUtils.isNetworkConnected(analytics.context))
                return;
            //获取数据
            RequestStatMapper mapper = analytics.requestStats;
            Cursor req = RequestStatDbHelper.getInstance(mapper.context).getWritableDatabase()
                    .rawQuery("select * from requetStat where upload_status = 0 ORDER BY id ASC LIMIT 100 ", null);
            List<RequestStatModel> statModels = new ArrayList<>();
            try{
                while (req.moveToNext()){
                    statModels.add(mapper.toRequestStat(req));
                }
            }catch (Exception ex){
            }finally {
                req.close();
            }

            if(statModels.isEmpty())
                return;
            //准备数据
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < statModels.size(); i++) {
                if (i != 0)
                    builder.append(",");
                // Builds a comma list such as 3,4,7 from the row ids for the IN clauses below.
                builder.append(statModels.get(i).dbId);
            }
            String ids = builder.toString();
            String content = Analytics.gson.toJson(statModels);
            SQLiteDatabase database = RequestStatDbHelper.getInstance(analytics.context).getReadableDatabase();
            // The rows are flagged before sending, so another run does not pick them up while this
            // request is in flight.
            String sql = String.format("UPDATE requetStat SET upload_status = 1  WHERE id IN (%s);", ids);
            //update status
            database.execSQL(sql);
            markedDb = database;
            // Set only after the update has run, which matches the null check in the catch.
            markedIds = ids;
            byte[] bytes = content.getBytes("utf-8");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bytes.length);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(bytes);
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            gzipOutputStream.close();
            byte[] gzipContent = outputStream.toByteArray();
            //发送请求
            HttpRequest2 request = HttpRequest2.post("http://collector.example/app/stats/");
            request.setConnectTimeout2(30000);
            request.setReadTimeout2(30000);
            request.sendBody(gzipContent);
            String result = request.getBody();
            boolean success = false;
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = new JSONObject(result);
                int returnCode = object.optInt("code", -1);
                // Success here is code 1, unlike the event uploads, which expect 0; a missing code
                // reads as -1.
                success = returnCode == 1;
            }
            if(success){
                sql = String.format("DELETE FROM requetStat WHERE id IN (%s);", ids);
                database.execSQL(sql);
            }
            if(!success){
                // Any answer other than code 1, including an empty body, returns the rows to
                // pending for the next run.
                sql = String.format("UPDATE requetStat SET upload_status = 0  WHERE id IN (%s);", ids);
                database.execSQL(sql);
            }
            outputStream.close();

        }
        catch(Exception error){
            Logger2.error(error);
            if(markedIds != null){
                try{
                    String[] args = markedIds.split(",");
                    // Splits the saved list back into ids; for example, 3,4,7 gives three ?
                    // placeholders bound to 3, 4 and 7.
                    markedDb.execSQL("UPDATE requetStat SET upload_status = 0 WHERE id IN (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ");", args);
                }catch (Exception ex){
                    Logger2.error(ex);
                }
            }
        }
    }
}
