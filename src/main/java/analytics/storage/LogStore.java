/*
 * Stores analytics log rows in the SQLite "log" table and reads them back as LogModel batches for
 * upload. saveEvent and saveEventWithParams insert type 3 rows whose device, network and id
 * columns come from fillCommonValues. getPendingLogs and getEventLogs first delete rows that are
 * already uploaded or have reached 10 upload attempts, then select pending rows and turn each into
 * a model through addLogFromCursor. After a send, incrementUploadCount raises the attempt count
 * and markUploaded sets status 1, so the next fetch purges those rows. updateDuration rewrites the
 * newest type 4 row with the seconds of uptime elapsed since it was created.
 */
package analytics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.analytics2.Analytics2;
import app.common.DeviceInfo2;
import app.common.Logger2;
import app.common.Md5Utils;
import app.support.base.update.AppUtils;

import cn.branonex.analytics.model.LogModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogStore {
	/**
	 * Counts insert calls made by the two save methods; it is raised after each insert call
	 * whatever that call returns.
	 */
	public int insertCount;

	public Context context;
	public int mode = 1;

	public LogStore(Context context) {
		this.context = context;
	}

	/**
	 * 获取未发送的日志
	 */
	public List<LogModel> getPendingLogs() {
		// A null context yields null rather than an empty list, so callers must handle both
		// results.
		if (context == null) {
			return null;
		}
		List<LogModel> list = new ArrayList<>();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			database = LogDatabase.getInstance(context).getWritableDatabase();
			database.beginTransaction();
			// Purge step: rows marked uploaded (status 1) or tried 10 or more times are deleted
			// before reading, so the selects below can never return them.
			String whereClause = "upload_status = ? or upload_count >= ? ";
			database.delete("log", whereClause, new String[]{"1", "10"});

			// First batch: every pending row except duration rows (type 4), oldest id first,
			// capped at 100.
			String sql = "select id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type, pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, event_name, net_system " + " from " +
					"log" +
					" where " +
					"upload_status = 0 " +
					" and upload_count < 10 " +
					" and type != 4 " +
					" order by id limit 100";
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				addLogFromCursor(cursor, list);
			}
			cursor.close();
			cursor = null;

			// 查询type为4的数据
			sql = "select id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type, pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, event_name, net_system " + " from " +
					"log" +
					" where " +
					"upload_status = 0 " +
					" and upload_count < 10 " +
					" and type == 4 " +
					" order by id limit 100";
			cursor = database.rawQuery(sql, null);
			// Duration rows get a second query with their own cap of 100, so the returned list can
			// hold up to 199 models.
			int count = cursor.getCount();
			// The highest-id duration row is left out because updateDuration keeps rewriting it;
			// for example, with 3 pending duration rows only the first 2 are added, and with a
			// single row none is.
			if (count > 1) {
				// 丢弃最新的duration数据, 这个数据还未完结
				for (int i = 0; i < count - 1; ++i) {
					cursor.moveToPosition(i);
					addLogFromCursor(cursor, list);
				}
			}
			cursor.close();
			cursor = null;
			// Reached only if nothing above threw, so the purge and the reads commit together; on
			// an exception the delete is rolled back and the list holds whatever was added before
			// the failure.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			LogDatabase.endTransactionSafely(database);
		}
		return list;
	}

	/**
	 * 获取未发送的事件
	 */
	public List<LogModel> getEventLogs() {
		if (context == null) {
			return null;
		}
		List<LogModel> list = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase database = null;
		try {
			database = LogDatabase.getInstance(context).getWritableDatabase();
			database.beginTransaction();
			String whereClause = "upload_status = ? or upload_count >= ? ";
			// Same purge as getPendingLogs, so the two fetch methods see the same cleaned table.
			database.delete("log", whereClause, new String[]{"1", "10"});

			// Only custom event rows (type 3) are read here, up to 100 in id order.
			String sql = "select id, create_time, os_version, app_version, app_channel, net_work, guid, uid, type, pjson, upload_status, upload_count, create_uptime, new, new_version, cold, login, sdk_version, event_name, net_system " + " from " +
					"log" +
					" where " +
					"upload_status = 0 " +
					" and upload_count < 10 " +
					" and type == 3 " +
					" order by id limit 100";
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				addLogFromCursor(cursor, list);
			}
			cursor.close();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			LogDatabase.endTransactionSafely(database);
		}
		return list;
	}

	/**
	 * 存储一个json格式的事件
	 */
	public void saveEvent(Analytics2 analytics, String name) {
		if (context == null) {
			return;
		}
		SQLiteDatabase database = LogDatabase.getInstance(context).getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("type", 3);
		// Both times are in seconds; create_uptime is the base that updateDuration subtracts from
		// the current uptime.
		contentValues.put("create_time", System.currentTimeMillis() / 1000);
		contentValues.put("create_uptime", SystemClock.uptimeMillis() / 1000);
		contentValues.put("event_name", name);
		// If analytics is null this adds nothing, and the row is stored without device, network,
		// guid or uid columns.
		fillCommonValues(analytics, contentValues);
		// An empty JSON object is stored so addLogFromCursor parses it into an empty JsonObject.
		contentValues.put("pjson", "{}");
		database.insert("log", null, contentValues);
		insertCount++;
	}

	/**
	 * 存储一个json格式的事件，带有参数
	 */
	public void saveEventWithParams(Analytics2 analytics, String eventName, HashMap<String, ?> params) {
		if (context == null) {
			return;
		}
		SQLiteDatabase database = LogDatabase.getInstance(context).getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("type", 3);
		contentValues.put("create_time", System.currentTimeMillis() / 1000);
		contentValues.put("create_uptime", SystemClock.uptimeMillis() / 1000);
		contentValues.put("event_name", eventName);

		fillCommonValues(analytics, contentValues);

		// The JSON text is built by hand: Double, Long and Integer values are written bare and
		// every other value is quoted via its string form, e.g. {a=1, b=x} gives {"a":1,"b":"x"};
		// an empty map gives {}.
		String parametersJsonString = "{";
		// params must not be null; a null map throws here, before any row is inserted.
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Object key = entry.getKey();
			Object value = entry.getValue();
			if (value instanceof Double || value instanceof Long || value instanceof Integer) {
				parametersJsonString += "\"" + key + "\":" + value + ",";
			} else {
				parametersJsonString += "\"" + key + "\":\"" + value + "\",";
			}
		}
		// 去掉最后一个逗号
		if (parametersJsonString.endsWith(",")) {
			parametersJsonString = parametersJsonString.substring(0, parametersJsonString.length() - 1);
		}
		parametersJsonString += "}";
		contentValues.put("pjson", parametersJsonString);
		database.insert("log", null, contentValues);
		insertCount++;
	}

	/**
	 * 将数据库的行缓存为一个log model
	 */
	public final void addLogFromCursor(Cursor cursor, List<LogModel> list) {
		// Copying the row into ContentValues lets every column be read by name, independent of its
		// position in the select list.
		ContentValues contentValues = new ContentValues(cursor.getColumnCount());
		DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
		LogModel logModel = new LogModel();
		logModel.id = contentValues.getAsLong("id");
		logModel.createTime = contentValues.getAsLong("create_time");
		logModel.osVersion = contentValues.getAsString("os_version");
		logModel.appVersion = contentValues.getAsString("app_version");
		logModel.appChannel = contentValues.getAsString("app_channel");
		logModel.netWork = contentValues.getAsString("net_work");
		logModel.guid = contentValues.getAsString("guid");
		Long uid = contentValues.getAsLong("uid");
		// A null uid column becomes 0.
		logModel.uid = uid != null ? uid : 0;
		int type = contentValues.getAsInteger("type");
		String pjson = contentValues.getAsString("pjson");
		logModel.uploadStatus = contentValues.getAsInteger("upload_status");
		logModel.uploadCount = contentValues.getAsInteger("upload_count");
		logModel.newInstall = contentValues.getAsInteger("new");
		logModel.newv = contentValues.getAsInteger("new_version");
		logModel.cold = contentValues.getAsInteger("cold");
		logModel.login = contentValues.getAsInteger("login");
		logModel.sdkVersion = contentValues.getAsString("sdk_version");
		String eventName = contentValues.getAsString("event_name");
		logModel.netd = contentValues.getAsString("net_system");
		logModel.pjson = pjson;
		try {
			JsonElement p;
			// A null or empty pjson becomes an empty object, and an unparsable one falls back to
			// an empty object too, so p is never left null.
			if (!TextUtils.isEmpty(pjson)) {
				p = new JsonParser().parse(pjson);
			} else {
				p = new JsonObject();
			}
			logModel.p = p;
		} catch (Exception e) {
			// DO NOT CRASH
			logModel.p = new JsonObject();
		}

		// The stored type picks the event name; a type other than 1 to 4 leaves eventName as the
		// model's default.
		switch (type) {
			case 2:
				logModel.eventName = "sys_startup";
				break;
			case 4:
				logModel.eventName = "sys_duration";
				break;
			case 3:
				if (!TextUtils.isEmpty(eventName)) {
					logModel.eventName = eventName;
				} else {
					logModel.eventName = "analytics_sdk_default";
				}
				break;
			case 1:
				logModel.eventName = "sys_newreg";
				break;
		}

		list.add(logModel);
	}

	/**
	 * 计算app使用时长
	 */
	public void updateDuration() {
		if (context == null) {
			return;
		}
		SQLiteDatabase database = null;
		try {
			database = LogDatabase.getInstance(context).getWritableDatabase();
			database.beginTransaction();
			// Picks the newest duration row (type 4) by highest id.
			Cursor cursor = database.rawQuery("select id, create_uptime from log where type = ? order by id desc limit 1", new String[]{String.valueOf(4)});
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				long id = cursor.getLong(0);
				long uptime = cursor.getLong(1);
				cursor.close();
				cursor = null;
				ContentValues contentValues = new ContentValues();
				// Seconds of uptime since that row was written, e.g. create_uptime 1200 and
				// current uptime 1500 give 300, stored as pjson {"dur" : 300}; a value of zero or
				// less, as after a reboot resets uptime, leaves the row unchanged.
				long duration = SystemClock.uptimeMillis() / 1000 - uptime;
				if (duration > 0) {
					contentValues.put("pjson", "{ \"dur\" : " + duration + "}");
					database.update("log", contentValues, "id = ?", new String[]{String.valueOf(id)});
				}
			} else {
				cursor.close();
				cursor = null;
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			LogDatabase.endTransactionSafely(database);
		}
	}

	/**
	 * Raises each row's upload_count by one within a single transaction.
	 */
	public void incrementUploadCount(List<LogModel> list) {
		if (context == null) {
			return;
		}
		SQLiteDatabase database = null;
		try {
			database = LogDatabase.getInstance(context).getWritableDatabase();
			database.beginTransaction();
			for (LogModel logModel : list) {
				ContentValues contentValues = new ContentValues();
				// The new count is computed from the model's value as fetched, not incremented in
				// SQL; once a row reaches 10 it is excluded from the selects and purged on the
				// next fetch.
				contentValues.put("upload_count", logModel.uploadCount + 1);
				database.update("log", contentValues, "id = ?", new String[]{String.valueOf(logModel.id)});
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			LogDatabase.endTransactionSafely(database);
		}
	}

	/**
	 * Sets upload_status to 1 for each model's row, which the next getPendingLogs or getEventLogs
	 * call deletes.
	 */
	public void markUploaded(List<LogModel> list) {
		if (context == null) {
			return;
		}
		SQLiteDatabase database = null;
		try {
			database = LogDatabase.getInstance(context).getWritableDatabase();
			database.beginTransaction();
			for (LogModel logModel : list) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("upload_status", "1");
				database.update("log", contentValues, "id = ?", new String[]{String.valueOf(logModel.id)});
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Logger2.errorThrowable(e);
		} finally {
			LogDatabase.endTransactionSafely(database);
		}
	}

	/**
	 * Adds the columns shared by every saved event: OS and app version, channel, network names, a
	 * generated guid, sdk version, uid and login flag.
	 */
	public final void fillCommonValues(Analytics2 analytics, ContentValues contentValues) {
		if (analytics == null) {
			return;
		}
		contentValues.put("os_version", Build.VERSION.RELEASE);
		contentValues.put("app_version", DeviceInfo2.getVersionName(context));
		contentValues.put("net_work", AppUtils.getNetworkTypeName(context));
		contentValues.put("app_channel", DeviceInfo2.getUmengChannel(context));
		// The guid is the MD5 of the configured location text, the current time in milliseconds
		// and a random int joined together, so two calls in the same millisecond still differ
		// through the random part.
		String UUID = "";
		if (analytics.config != null) {
			UUID += analytics.config.loadLocation(context);
		}
		UUID += System.currentTimeMillis() + "" + analytics.random.nextInt();
		// generate ID
		UUID = Md5Utils.md5Text(UUID);
		contentValues.put("guid", UUID);
		String sdkVersion = "2.0.0";
		contentValues.put("sdk_version", sdkVersion);
		// Stays "Other" when there is no active network, the network is neither Wi-Fi nor mobile,
		// the mobile subtype is not listed, or the lookup throws.
		String netName = "Other";
		Context cnt = context;
		try {
			ConnectivityManager ctx = (ConnectivityManager) cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = ctx.getActiveNetworkInfo();
			// Only a connected or connecting network is classified; otherwise the default name is
			// kept.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				int nType = networkInfo.getType();
				if (ConnectivityManager.TYPE_WIFI == nType) {
					netName = "WiFi";
				} else if (nType == ConnectivityManager.TYPE_MOBILE) {
					switch (networkInfo.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
							netName = "GPRS";
							break;
						case TelephonyManager.NETWORK_TYPE_EDGE:
							netName = "EDGE";
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS:
							netName = "UMTS";
							break;
						case TelephonyManager.NETWORK_TYPE_CDMA:
							netName = "CDMA";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							netName = "EVDO_0";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							netName = "EVDO_A";
							break;
						case TelephonyManager.NETWORK_TYPE_1xRTT:
							netName = "1xRTT";
							break;
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							netName = "HSDPA";
							break;
						case TelephonyManager.NETWORK_TYPE_HSUPA:
							netName = "HSUPA";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPA:
							netName = "HSPA";
							break;
						case TelephonyManager.NETWORK_TYPE_IDEN:
							netName = "IDEN";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							netName = "EVDO_B";
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							netName = "LTE";
							break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							netName = "EHRPD";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							netName = "HSPAP";
							break;
						default:
							netName = "Other";
							break;
					}
				} else {
					netName = "Other";
				}
			}
		} catch (Exception ignored) {
		}
		contentValues.put("net_system", netName);
		String uid = "";
		Integer status = 0;
		if (!TextUtils.isEmpty(uid)) {
			status = 1;
			contentValues.put("uid", uid);
		} else {
			// With no config the method returns here, so neither uid nor login is stored for the
			// row.
			if (analytics.config == null) {
				return;
			}
			// A non-empty city code is stored as uid with login 1; an empty one stores uid "0"
			// with login 0.
			String cityCode = analytics.config.loadCityCode(context);
			if (TextUtils.isEmpty(cityCode)) {
				status = 0;
				contentValues.put("uid", "0");
			} else {
				status = 1;
				contentValues.put("uid", cityCode);
			}
		}
		contentValues.put("login", status);
	}
}
