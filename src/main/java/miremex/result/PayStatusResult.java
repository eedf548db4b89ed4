/*
 * Parses a payment status response into its code and a paySuccess flag taken from
 * data.pay_success. The message is read but not kept, and a parse failure is printed and leaves
 * paySuccess false.
 */
package miremex.result;

import android.text.TextUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PayStatusResult {
    public String code;

    public boolean paySuccess;

    public PayStatusResult(String json) {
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

                if (data.has("pay_success")) {
                    // Only the exact text "true" counts; optString renders a JSON boolean true as
                    // "true", so true and "true" both pass, while "TRUE" or 1 give false.
                    paySuccess = TextUtils.equals("true", data.optString("pay_success"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
