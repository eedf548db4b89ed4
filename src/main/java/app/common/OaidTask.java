/*
 * Runnable that reads an ID from its source into the shared PayChannelHandler and saves it to
 * OaidStorage together with a support flag.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import oaid.samsung.SamsungDeviceIdFetcher;

public class OaidTask implements Runnable {

    public final PayChannelHandler config;
    public final SamsungDeviceIdFetcher source;
    public final Context context;

    public OaidTask(PayChannelHandler config, SamsungDeviceIdFetcher source, Context context) {
        this.config = config;
        this.source = source;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Unlike HwIdTask, this overwrites config.oaid even with an empty or null result. Only
            // a non-empty value is stored and marks support true; anything else, or an exception,
            // marks it false.
            config.oaid = source.getDeviceId();
            if (!TextUtils.isEmpty(config.oaid)) {
                OaidStorage.setOaid(context, config.oaid);
                OaidStorage.setMsaSupport(context, true);
            } else {
                OaidStorage.setMsaSupport(context, false);
            }
        } catch (Exception e) {
            OaidStorage.setMsaSupport(context, false);
        }
    }

}
