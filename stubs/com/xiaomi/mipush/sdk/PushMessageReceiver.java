// Stand-in for the Xiaomi Mi Push SDK (not served by Maven Central): the receiver base class the
// app's MiPushMessageReceiver extends. The SDK's push service is absent; a broadcast carrying a
// MiPushMessage under "key_message" and its kind under "message_type" (1 pass-through, 2 arrived,
// 3 clicked) is handed to the matching callback, as the SDK's service would.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("key_message");
        if (!(message instanceof MiPushMessage)) {
            return;
        }
        switch (intent.getIntExtra("message_type", 0)) {
            case 1:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case 2:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case 3:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
