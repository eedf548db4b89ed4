/*
 * Runnable that fetches an oaid string from its source, stores it on the shared PayChannelHandler
 * and in OaidStorage, and records in OaidStorage whether one was obtained.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import app.oaid.client.HuaweiOaidService;

public class HwIdTask implements Runnable {

    public final PayChannelHandler config;
    public final HuaweiOaidService source;
    public final Context context;

    public HwIdTask(PayChannelHandler config, HuaweiOaidService source, Context context) {
        this.config = config;
        this.source = source;
        this.context = context;
    }


    @Override
    public void run() {
        try {
            HuaweiOaidService.Result oaidResult = source.fetch();
            // Only a non-empty oaid is saved and marks support true. An empty result or any
            // exception marks support false and leaves config.oaid unchanged.
            if (!TextUtils.isEmpty(oaidResult.oaid)) {
                config.oaid = oaidResult.oaid;
                OaidStorage.setMsaSupport(context, true);
                OaidStorage.setOaid(context, config.oaid);
            } else {
                OaidStorage.setMsaSupport(context, false);
            }
        } catch (Exception e) {
            OaidStorage.setMsaSupport(context, false);
        }
    }
}
