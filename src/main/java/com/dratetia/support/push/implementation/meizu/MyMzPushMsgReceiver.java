/*
 * Subclasses the Meizu push SDK receiver so the SDK can deliver registration, tag subscription,
 * alias subscription, unregistration and push-switch status callbacks to the app. Only the
 * registration callback inspects its status, comparing the code against "200".
 */
package com.dratetia.support.push.implementation.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MyMzPushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        // With the literal first, a null status code simply fails the check instead of throwing.
        if ("200".equals(status.code)) {
        }
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {

    }

}
