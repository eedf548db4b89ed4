/*
 * Parses a balance response into code, message, and the money and apply_sum strings from its data
 * object. A key that is absent leaves its field null. Any parse failure, such as non-JSON input or
 * a data value that is not an object, is printed and leaves the fields set so far unchanged.
 */
package miremex.result;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BalanceResult {
    public String code;

    public String money;

    public String applySum;

    public String message;

    public BalanceResult(String json) {
        try {
            JSONTokener jsonTaken = new JSONTokener(json);
            JSONObject jsonObj = (JSONObject) jsonTaken.nextValue();

            if (jsonObj.has("code")) {
                code = jsonObj.optString("code");
            }

            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }

            if (jsonObj.has("data")) {
                JSONObject data = jsonObj.optJSONObject("data");

                if (data.has("money")) {
                    money = data.optString("money");
                }

                if (data.has("apply_sum")) {
                    applySum = data.optString("apply_sum");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
