/*
 * Parses response bodies as JSON before delivering them. sendSuccess parses on the calling thread
 * and posts message 100 carrying the status and the parsed value. handleMessage, on the handler's
 * thread, passes a JSONObject to onSuccessJson, ignores a JSONArray and turns any other value into
 * a failure. A 204 status skips parsing and delivers an empty JSONObject.
 */
package app.net.client;

import android.os.Message;


import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResponseHandler extends ResponseHandler {

    /**
     * Chosen apart from the base codes 0 to 3 so that super.handleMessage can still handle those.
     */
    private static final int SUCCESS_JSON_MESSAGE = 100;

    @Override
    public void sendSuccess(int statusCode, String responseBody) {
        if (statusCode != HttpStatus.SC_NO_CONTENT) {
            try {
                Object jsonResponse = parseJson(responseBody);
                sendMessage(obtainMessage(SUCCESS_JSON_MESSAGE, new Object[] {statusCode, jsonResponse}));
            } catch (JSONException e) {
                // A parse error is reported as a failure carrying the raw body.
                sendFailure(e, responseBody);
            }
        } else {
            sendMessage(obtainMessage(SUCCESS_JSON_MESSAGE, new Object[] {statusCode, new JSONObject()}));
        }
    }

    @Override
    public void dispatchFailure(Throwable e, String responseBody) {
        if (responseBody != null) {
            try {
                // the parsed error body is not kept; onFailure gets the raw body
                parseJson(responseBody);
            } catch (JSONException ex) {
            }
        }
        onFailure(e, responseBody);
    }

    public void onSuccessJson(JSONObject response) {
        // Unless a subclass overrides this, every JSON object response ends in a
        // NullPointerException on the handler's thread.
        throw new NullPointerException();
    }

    public Object parseJson(String responseBody) throws JSONException {
        String jsonString = responseBody.trim();
        Object result = null;
        // A null body throws NullPointerException at trim. " {"a":1} " becomes a JSONObject, while
        // "ok" is returned as the String "ok", which handleMessage then reports as "Unexpected
        // type java.lang.String".
        if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
            result = new JSONTokener(jsonString).nextValue();
        }
        if (result == null) {
            result = jsonString;
        }
        return result;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case SUCCESS_JSON_MESSAGE:
            Object[] objs = (Object[]) message.obj;
            int status = (Integer)objs[0];
            if (objs[1] instanceof JSONArray) {
                // array responses have no callback
            } else if (objs[1] instanceof JSONObject) {
                onSuccessJson((JSONObject) objs[1]);
            } else {
                // Posts a new failure message with the value's text as its body.
                sendFailure(new JSONException(new StringBuilder("Unexpected type ").append(objs[1].getClass().getName()).toString()), objs[1].toString());
            }
            break;
        default:
            super.handleMessage(message);
        }
    }
}
