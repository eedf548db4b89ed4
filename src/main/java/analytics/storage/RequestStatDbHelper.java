/*
 * Opens a separate SQLite database, version 1, holding a single table of sampled network request
 * records, and hands out one shared helper instance through getInstance. The table is created by
 * onCreate the first time the database is opened, with columns for network details, request
 * timing, sizes, codes and an upload status.
 */
package analytics.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 网路请求采样数据
 *
 */
public class RequestStatDbHelper extends SQLiteOpenHelper {
	/**
	 * Shared by all callers of getInstance; volatile so a newly assigned helper is visible to
	 * other threads.
	 */
	public volatile static RequestStatDbHelper instance;

	public static final Object LOCK = new Object();

	private final static int VERSION = 1;

	private final static String DB_NAME = "Dratetia_Analytics_Request_Stat.db";

	private final static String TABLE_NAME = "requetStat";

	public RequestStatDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * The application context is used so the cached helper does not hold a shorter-lived context
	 * such as an activity.
	 */
	public static RequestStatDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (LOCK) {
				instance = new RequestStatDbHelper(context.getApplicationContext());
			}
		}
		return instance;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			StringBuilder query = new StringBuilder();
			// The id column autoincrements and acts as the row key that RequestStatMapper copies
			// into dbId.
			query.append("CREATE TABLE ").append(TABLE_NAME).append(" ( ").append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")            // id
							.append("network_type").append(" TEXT,")                                 // 网络类型
							.append("network_sub_type").append(" TEXT,")                                 // 网络子类型
							.append("network_city_code").append(" TEXT,")                                 // 城市代码
							.append("network_dns_ip").append(" TEXT,")                                 // DNS IP
							.append("network_name").append(" TEXT,")                                 // 运营网路名称
							.append("request_time").append(" TIMESTAMP,")                                 // 请求发生时间
							.append("method").append(" TEXT,")                                 // 请求方法
							.append("post_length").append(" INTEGER,")                                 // post长度
							.append("time").append(" INTEGER,")                                 // 请求总耗时
							.append("url").append(" TEXT,")                                 // URL
							.append("code").append(" INTEGER,")                                 // 请求返回码
							.append("body_length").append(" INTEGER,")                                 // 长度
							.append("json_parse").append(" INTEGER,")                                 // JSON解析耗时
							.append("data_code").append(" INTEGER,")                                 // data字段的code
							.append("insert_time").append(" TIMESTAMP,")                                 // 插入数据库的时间
							.append("upload_status").append(" INTEGER)")                                 // 上传状态
			;

			// Creating the table inside a transaction means it commits only if execSQL succeeds; a
			// SQLException is printed and the database opens without the table.
			db.execSQL(query.toString());
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

	}

}
