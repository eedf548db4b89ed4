// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso AuthnHelper), which is not
// served. It reports no carrier network that supports one-tap sign-in, so every token request
// fails and the app falls back to its own SMS/password login.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** operatorType 0: unknown carrier; networkType 0: no data network usable for one-tap. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatorType", "0");
            json.put("networkType", "0");
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Answers at once with the SDK's "no one-tap network" result. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "200010");
            json.put("desc", "one-tap sign-in is not available");
        } catch (JSONException ignored) {
        }
        listener.onGetTokenComplete(json);
    }

    public void quitAuthActivity() {
    }
}
