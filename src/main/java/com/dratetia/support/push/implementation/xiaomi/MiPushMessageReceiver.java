/*
 * Handles Xiaomi push SDK callbacks. When a notification is clicked, its content is parsed as a
 * JSON object into a string map, and a non-empty "L" entry is passed as a URL to the
 * AppCourierClient service looked up through CourierRouter. The arrival callback does the same
 * parsing and "L" lookup. The registration-result callback reads the command, its first argument
 * and the result code.
 */
package com.dratetia.support.push.implementation.xiaomi;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dratetia.support.courier.AppCourierClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.router.CourierRouter;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String content = message.getContent();
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (message.getContent() != null) {
            // Content that is not a valid JSON object gives null here, and the click is then
            // ignored.
            Map<String, String> map = jsonStrToMap(message.getContent());
            if (map != null) {
                String location = map.get("L");
                if (location != null && location.length() > 0) {
                    // The service lookup can return null, in which case nothing is opened. The
                    // application context is passed instead of the receiver's context, along with
                    // null for the third argument.
                    AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                    if (client != null) client.openUrl(context.getApplicationContext(), location, null);
                }
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (message.getContent() != null) {
            Map<String, String> map = jsonStrToMap(message.getContent());
            if (map != null) {
                String location = map.get("L");
                if (location != null && location.length() > 0) {

                }
            }
        }
    }

    @Nullable
    private Map<String, String> jsonStrToMap(@Nullable String str) {
        if (str == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            // Every value is flattened with optString, so numbers and booleans become their text,
            // and nested objects or arrays become their JSON text. An empty object yields an empty
            // map rather than null.
            Iterator it = jsonObject.keys();
            Map<String, String> map = new HashMap<>();
            while (it.hasNext()) {
                String key = (String) it.next();
                String result = jsonObject.optString(key);
                map.put(key, result);
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // Takes the first command argument when there is one. A null or empty list gives null.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 is treated as success and anything else as failure.
            long code = commandMessage.getResultCode();
            if (code == 0) {

            } else {

            }
        }
    }
}
