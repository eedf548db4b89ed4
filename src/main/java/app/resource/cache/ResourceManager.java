/*
 * Keeps a local SQLite index of preloaded ad resources and decides which cached files are still
 * usable. downloadMissing compares each PreLoadInfo against resource_index by key and md5 and
 * starts downloads through DownloadManager. queryByKey and getValidKeys turn rows back into
 * PreLoadData, mapping fileType to an AdStyle. getValidKeys then checks each matching file on
 * disk, deletes stale files and rows, and cancels their downloads. Every database access holds the
 * cacheHolder lock and closes the database afterwards, so threads use the helper one at a time.
 */
package app.resource.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratetia.support.download.DownloadManager;
import com.dratetia.support.download.assist.TaskState;
import com.dratetia.support.download.listener.SimpleDownloadingListener;

import app.common.Md5Utils;
import ad.core.AdSdk;
import app.ad.model.PreLoadInfo;
import ad.model.AdStyle;
import ad.model.PreLoadData;
import app.support.base.update.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResourceManager {

    public static final ResourceManager instance = null;
    /**
     * Shared by every method here: its dbHelper opens the database, and the object itself is the
     * lock that serializes database use.
     */
    public static final CacheHolder cacheHolder = new CacheHolder();

    /**
     * Starts a download for each resource whose stored md5 is missing or different. It skips the
     * resource when Wi-Fi is required and absent, when its task state is null, or when that state
     * is anything other than FAILED, CANCELED or UNKNOWN.
     */
    public static final void downloadMissing(@NotNull List<PreLoadInfo> resource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        for (PreLoadInfo res : resource) {
            PreLoadData data;
            // True only when key, md5 and URL are all present and the stored md5 differs. With no
            // row, queryByKey gives null, and null compared with "abc" is unequal, so the resource
            // counts as modified.
            boolean modify =
                    res.getKey() != null && res.getMd5() != null && res.getResourceURL() != null
                            && (!Intrinsics.areEqual((data = ResourceManager.queryByKey(res.getKey())) != null ? data.md5 : null,
                            res.getMd5()));

            if (modify) {
                Integer integer = res.getLazy();
                // A null lazy counts as 1, and 1 means download only on Wi-Fi; for example, lazy 0
                // allows any network.
                boolean wifi = (integer != null ? integer.intValue() : 1) == 1;
                if (wifi && !AppUtils.isWifi(AdSdk.instance.getConfig().application)) {
                    continue;
                }

                TaskState state3 = DownloadManager.getInstance().checkTaskState(res.getResourceURL());
                // A null state skips the resource instead of starting a download.
                if (state3 == null) {
                    continue;
                }
                // Only these three states start a download, with a listener that overrides
                // nothing; any other state is left alone.
                switch (state3) {
                    case FAILED:
                    case CANCELED:
                    case UNKNOWN:

                        DownloadManager.getInstance().start(res.getResourceURL(), new SimpleDownloadingListener() {

                        });
                        break;


                    default:
                }

            }
        }

    }

    @Nullable
    public static final PreLoadData queryByKey(@Nullable String key) {
        PreLoadData preLoadData = null;
        if (key != null && !StringsKt.isBlank(key)) {

            synchronized (ResourceManager.cacheHolder) {
                SQLiteDatabase db = (cacheHolder.dbHelper).getReadableDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.query("resource_index", null, "key = ?", new String[]{key}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        String key2 = cursor.getString(cursor.getColumnIndex("key"));
                        Intrinsics.checkNotNullExpressionValue(key2, "it.getString(it.getColumnIndex(\"key\"))");
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        Intrinsics.checkNotNullExpressionValue(url, "it.getString(it.getColumnIndex(\"url\"))");
                        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
                        Intrinsics.checkNotNullExpressionValue(md5, "it.getString(it.getColumnIndex(\"md5\"))");
                        long expireTime = cursor.getLong(cursor.getColumnIndex("expireTime"));
                        AdStyle style = null;
                        String fileType = cursor.getString(cursor.getColumnIndex("fileType"));
                        // fileType is stored as text: "1", "2" and "3" pick Style1 to Style3, and
                        // any other value or null falls back to Style0. getValidKeys repeats this
                        // mapping, so both copies must change together.
                        if (fileType != null) {
                            switch (fileType) {
                                case "1":
                                    style = AdStyle.Style1.INSTANCE;
                                    break;
                                case "2":
                                    style = AdStyle.Style2.INSTANCE;
                                    break;
                                case "3":
                                    style = AdStyle.Style3.INSTANCE;
                                    break;
                                default:
                                    style = AdStyle.Style0.INSTANCE;
                            }
                        } else {
                            style = AdStyle.Style0.INSTANCE;
                        }
                        String zoneId = cursor.getString(cursor.getColumnIndex("zoneIds"));
                        Intrinsics.checkNotNullExpressionValue(zoneId, "it.getString(it.getColumnIndex(\"zoneIds\"))");
                        String path = cursor.getString(cursor.getColumnIndex("path"));
                        Intrinsics.checkNotNullExpressionValue(path, "it.getString(it.getColumnIndex(\"path\"))");
                        Object data = new PreLoadData(key2, url, md5, expireTime, style, zoneId, path);
                        preLoadData = (PreLoadData) data;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (db != null) {
                        db.close();
                    }

                }

                return preLoadData;

            }
        }
        return preLoadData;

    }

    @NotNull
    public static final String getValidKeys(@NotNull String... ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        List<PreLoadData> resultList;
        synchronized (ResourceManager.cacheHolder) {
            SQLiteDatabase db = (cacheHolder.dbHelper).getReadableDatabase();
            Cursor cursor = null;
            ArrayList<PreLoadData> srcData = new ArrayList<>();

            try {
                // Loads every row, because zone matching is done in Java with containsZoneId
                // rather than in SQL.
                cursor = db.query("resource_index", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(cursor.getColumnIndex("key"));
                        Intrinsics.checkNotNullExpressionValue(key, "it.getString(it.getColumnIndex(\"key\"))");
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        Intrinsics.checkNotNullExpressionValue(url, "it.getString(it.getColumnIndex(\"url\"))");
                        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
                        Intrinsics.checkNotNullExpressionValue(md5, "it.getString(it.getColumnIndex(\"md5\"))");
                        long expireTime = cursor.getLong(cursor.getColumnIndex("expireTime"));
                        AdStyle style = null;
                        String fileType = cursor.getString(cursor.getColumnIndex("fileType"));
                        if (fileType != null) {
                            switch (fileType) {
                                case "1":
                                    style = AdStyle.Style1.INSTANCE;
                                    break;
                                case "2":
                                    style = AdStyle.Style2.INSTANCE;
                                    break;
                                case "3":
                                    style = AdStyle.Style3.INSTANCE;
                                    break;
                                default:
                                    style = AdStyle.Style0.INSTANCE;
                            }
                        } else {
                            style = AdStyle.Style0.INSTANCE;
                        }
                        String zoneId = cursor.getString(cursor.getColumnIndex("zoneIds"));
                        Intrinsics.checkNotNullExpressionValue(zoneId, "it.getString(it.getColumnIndex(\"zoneIds\"))");
                        String path = cursor.getString(cursor.getColumnIndex("path"));
                        Intrinsics.checkNotNullExpressionValue(path, "it.getString(it.getColumnIndex(\"path\"))");
                        PreLoadData data = new PreLoadData(key, url, md5, expireTime, style, zoneId, path);
                        srcData.add(data);
                    }
                }
            } finally {
                if (db != null) {
                    db.close();
                }

                if (cursor != null) {
                    cursor.close();
                }
            }

            resultList = new ArrayList<>();
            // An empty table or no ids leaves resultList empty, so the method returns "".
            if (!srcData.isEmpty() && ids.length != 0) {

                // Results follow the order of ids, then table order. A row matching two ids is
                // added twice: zoneIds "a,b" with ids "a","b" puts its key twice in the output.
                for (String id : ids) {

                    ArrayList<PreLoadData> dataList = new ArrayList<>();

                    for (PreLoadData it : srcData) {
                        if (containsZoneId(it.zoneIds, id)) {
                            dataList.add(it);
                        }
                    }


                    for (PreLoadData res : dataList) {
                        resultList.add(res);
                    }


                }
            }
        }

        // File checks run after the lock is released; the lock is taken again only when rows must
        // be deleted.
        if (!resultList.isEmpty()) {
            ArrayList<PreLoadData> staleRes = new ArrayList<>();

            StringBuilder sb = new StringBuilder();

            for (PreLoadData res : resultList) {
                String path = res.path;
                File file = new File(path);
                boolean valid;
                try {
                    // The file's md5 must equal the stored md5. expiredTime is treated as seconds:
                    // 0 means no expiry, otherwise it is multiplied by 1000 before comparing with
                    // the millisecond clock, so 100 becomes 100000 ms.
                    valid =
                            file.exists() && file.isFile()
                                    && Intrinsics.areEqual(Md5Utils.md5Stream(new FileInputStream(file)), res.md5)
                                    && (res.expiredTime == 0L || System.currentTimeMillis() < res.expiredTime * (long)
                                    1000);
                } catch (FileNotFoundException e) {
                    // Passed through rethrow, so the FileNotFoundException escapes unchecked and
                    // getValidKeys declares no checked exception.
                    throw rethrow(e);
                }
                if (valid) {
                    sb.append(res.key).append(",");
                } else {
                    // An invalid entry loses its file and goes into staleRes, and its key is left
                    // out of the result.
                    file.delete();
                    staleRes.add(res);
                }
            }

            String keys;
            if (!staleRes.isEmpty()) {
                synchronized (ResourceManager.cacheHolder) {
                    SQLiteDatabase db = ResourceManager.cacheHolder.dbHelper.getWritableDatabase();
                    // All stale rows are deleted in one transaction and committed together by
                    // setTransactionSuccessful before endTransaction.
                    db.beginTransaction();
                    Iterator<PreLoadData> iterator = staleRes.iterator();

                    while (iterator.hasNext()) {
                        db.delete("resource_index", "key = ?", new String[]{iterator.next().key});
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }

                // Cancels each stale resource's DownloadManager task by URL, outside the database
                // lock.
                for (PreLoadData r : staleRes) {
                    DownloadManager.getInstance().cancel(r.resourceUrl);
                }
            }

            if (sb.length() > 0) {
                // Drops the trailing comma, so "k1,k2," becomes "k1,k2".
                String trimmed = sb.substring(0, sb.length() - 1);
                Intrinsics.checkNotNullExpressionValue(trimmed, "sb.substring(0, sb.length - 1)");
                keys = trimmed;
            } else {

                keys = "";
            }

            return keys;
        } else {
            return "";
        }
    }

    /**
     * Times the video with this content hash was played, from video_play_record; 0 when unknown.
     */
    public static final int getVideoPlayTimes(@Nullable String md5) {
        if (md5 == null) {
            return 0;
        }
        synchronized (ResourceManager.cacheHolder) {
            SQLiteDatabase db = (cacheHolder.dbHelper).getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("video_play_record", new String[]{"times"}, "md5 = ?", new String[]{md5}, null, null, null);
                // moveToFirst is false when no row exists, which gives 0; column 0 is times, the
                // only column requested.
                return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.close();
            }
        }
    }

    /**
     * Writes times as the absolute count for md5, replacing any earlier row because md5 is the
     * primary key and CONFLICT_REPLACE is used. Adding one play therefore needs a
     * getVideoPlayTimes read first.
     */
    public static final void saveVideoPlayTimes(@NotNull String md5, int times) {
        synchronized (ResourceManager.cacheHolder) {
            SQLiteDatabase db = (cacheHolder.dbHelper).getWritableDatabase();
            try {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("md5", md5);
                values.put("times", times);
                db.insertWithOnConflict("video_play_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } finally {
                db.close();
            }
        }
    }

    // True when id occurs in zoneIds as a whole entry, not bordered by a letter or digit.
    private static boolean containsZoneId(String zoneIds, String id) {
        int from = 0;
        int i;
        // With zoneIds "12,3" and id "2", the match at index 1 follows the digit '1' and is
        // rejected. With id "3", the match at index 3 follows ',' and ends the string, so it
        // returns true.
        while ((i = zoneIds.indexOf(id, from)) >= 0) {
            int end = i + id.length();
            boolean startOk = i == 0 || !Character.isLetterOrDigit(zoneIds.charAt(i - 1));
            boolean endOk = end == zoneIds.length() || !Character.isLetterOrDigit(zoneIds.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Moving on by one rather than past the match still finds later or overlapping
            // occurrences.
            from = i + 1;
        }
        return false;
    }

    // 不声明地向上抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown unchanged without
        // callers declaring it. The RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }

}
