/*
 * Stand-in for the ad SDK's saved request record (not served): a request's URL and JSON body, and
 * whether the body was stored encrypted.
 */
package sdk.ad.dump;

import org.json.JSONObject;

public class RequestDump {
    public String url;
    public JSONObject body;
    public boolean encrypt;
}
