/*
 * Converts one row of the request stat table into a RequestStatModel, splitting its columns into a
 * client info entity for network details and an http entity for request data. The cursor must
 * already be positioned on a row.
 */
package analytics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.branonex.analytics.model.RequestStatModel;

import java.util.concurrent.TimeUnit;

public class RequestStatMapper {
	public Context context;

	static {
		TimeUnit.HOURS.toMillis(10);
	}

	public RequestStatMapper(Context context) {
		this.context = context;
	}

	public final RequestStatModel toRequestStat(Cursor cursor) {
		ContentValues contentValues = new ContentValues(cursor.getColumnCount());
		DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
		RequestStatModel model = new RequestStatModel();
		// The row id is kept as dbId so the model can be matched back to its row.
		model.dbId = contentValues.getAsLong("id");
		RequestStatModel.HttpEntity httpEntity = new RequestStatModel.HttpEntity();
		RequestStatModel.ClientInfoEntity client = new RequestStatModel.ClientInfoEntity();
		model.client_info = client;
		model.http = httpEntity;
		// Only the five network columns and seven request columns are read; json_parse, data_code,
		// insert_time and upload_status are not copied into the model.
		client.network_type = contentValues.getAsString("network_type");
		client.network_sub_type = contentValues.getAsString("network_sub_type");
		client.network_city_code = contentValues.getAsString("network_city_code");
		client.network_dns_ip = contentValues.getAsString("network_dns_ip");
		client.network_name = contentValues.getAsString("network_name");
		httpEntity.request_time = contentValues.getAsLong("request_time");
		httpEntity.method = contentValues.getAsString("method");
		httpEntity.post_length = contentValues.getAsLong("post_length");
		httpEntity.time = contentValues.getAsLong("time");
		httpEntity.url = contentValues.getAsString("url");
		httpEntity.code = contentValues.getAsInteger("code");
		httpEntity.body_length = contentValues.getAsLong("body_length");
		return model;
	}
}
