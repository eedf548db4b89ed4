/*
 * Parses a response that holds only code and message strings. A missing key leaves its field null,
 * and a parse failure is printed and swallowed, so callers must expect null fields.
 */
package miremex.result;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CodeMessageResult {
    public String code;

    public String message;

    public CodeMessageResult(String json) {
        try {
            JSONTokener jsonTaken = new JSONTokener(json);
            JSONObject jsonObj = (JSONObject) jsonTaken.nextValue();

            if (jsonObj.has("code")) {
                code = jsonObj.optString("code");
            }

            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
