/*
 * Response whose data stays a raw JSON object; its text form is serialized on first request and
 * then cached.
 */
package login.data;

import app.ad.model.BaseResponse;
import android.text.TextUtils;

import ad.banner2.AdUtils;

import com.google.gson.JsonObject;

public class JsonResponse extends BaseResponse {

    private JsonObject data;
    private String jsonData;


    public JsonObject getData() {
        return data;
    }

    public String getJsonData() {
        // Once jsonData is non-empty it is returned as is, even if setData later replaces data.
        if (TextUtils.isEmpty(jsonData)) {
            jsonData = AdUtils.getGson().toJson(data);
        }
        return jsonData;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

}
