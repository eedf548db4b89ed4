/*
 * Parses a phone recharge response into code, plus mobile and ret_idx from its data object. The
 * message and timeout values are read into locals only and are not kept. A missing key leaves its
 * field null, and a parse failure, including a data value that is not an object, is printed and
 * stops parsing at that point.
 */
package miremex.result;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PhoneRechargeResult {
    public String code;

    public String retIdx;

    public String mobile;

    public PhoneRechargeResult(String json) {
        try {
            JSONTokener jsonTaken = new JSONTokener(json);
            JSONObject jsonObj = (JSONObject) jsonTaken.nextValue();

            if (jsonObj.has("code")) {
                code = jsonObj.optString("code");
            }

            if (jsonObj.has("message")) {
                String message = jsonObj.optString("message");
            }

            if (jsonObj.has("data")) {
                JSONObject data = jsonObj.optJSONObject("data");

                if (data.has("mobile")) {
                    mobile = data.optString("mobile");
                }

                if (data.has("timeout")) {
                    String timeout = data.optString("timeout");
                }

                if (data.has("ret_idx")) {
                    retIdx = data.optString("ret_idx");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
