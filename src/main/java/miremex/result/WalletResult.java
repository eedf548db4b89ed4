/*
 * Parses a wallet response into code and message, the data object both as raw text and as its
 * wallet and order_param strings, and the appid nested inside order_param. The name, value and url
 * entries are read into locals only. Any failure is printed and stops parsing, so later fields
 * stay null.
 */
package miremex.result;

import org.json.JSONObject;
import org.json.JSONTokener;

public class WalletResult {

    public String appId;

    public String code;

    public String message;

    public String data;

    public String wallet;

    public String orderParam;

    public WalletResult(String json) {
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
                // optString on an object value yields its JSON text, so data holds the whole data
                // object as a string.
                data = jsonObj.optString("data");
                JSONObject dataJson = jsonObj.optJSONObject("data");

                if (dataJson.has("wallet")) {
                    wallet = dataJson.optString("wallet");
                }

                if (dataJson.has("order_param")) {
                    orderParam = dataJson.optString("order_param");
                    // order_param carries JSON encoded as a string and is parsed a second time:
                    // e.g. "{\"appid\":\"abc\"}" sets appId to "abc". If that string is not valid
                    // JSON, orderParam stays set and appId stays null.
                    JSONObject paramsJson = new JSONObject(orderParam);
                    if (paramsJson.has("appid")) {
                        appId = paramsJson.optString("appid");
                    }
                }

                if (dataJson.has("name")) {
                    String name = dataJson.optString("name");
                }

                if (dataJson.has("value")) {
                    String value = dataJson.optString("value");
                }

                if (dataJson.has("url")) {
                    String url = dataJson.optString("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
