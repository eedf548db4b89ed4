/*
 * Runnable that fetches three IDs at once and copies each one to the shared PayChannelHandler.
 * ouid becomes oaid and is saved through OaidStorage; duid becomes vaid and auid becomes aaid,
 * both saved in the preferences that OaidStorage.getPrefs returns. Each step sets the support flag
 * from its own result, so the last one, for auid, decides the stored flag.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import app.net.http.SecurePreferences;
import oaid.heytap.HeytapOpenIdFetcher;

public class VaidAaidTask implements Runnable {

    public final PayChannelHandler config;
    public final HeytapOpenIdFetcher source;
    public final Context context;

    public VaidAaidTask(PayChannelHandler config, HeytapOpenIdFetcher source, Context context) {
        this.config = config;
        this.source = source;
        this.context = context;
    }


    @Override
    public void run() {
        try {
            HeytapOpenIdFetcher.IdResult ids = source.fetchIds();
            // Each config field is overwritten even when its result is empty.
            config.oaid = ids.ouid;
            if (!TextUtils.isEmpty(ids.ouid)) {
                OaidStorage.setOaid(context, config.oaid);
                OaidStorage.setMsaSupport(context, true);
            } else {
                OaidStorage.setMsaSupport(context, false);
            }
            config.vaid = ids.duid;
            if (!TextUtils.isEmpty(ids.duid)) {
                // The casts expect OaidStorage.getPrefs to return a SecurePreferences; a
                // ClassCastException lands in the catch, which sets support false.
                SecurePreferences prefs = (SecurePreferences) OaidStorage.getPrefs(context);
                SecurePreferences.Editor edit = (SecurePreferences.Editor) prefs.edit();
                edit.putString("vaid", config.vaid);
                edit.apply();
                OaidStorage.setMsaSupport(context, true);
            } else {
                OaidStorage.setMsaSupport(context, false);
            }
            config.aaid = ids.auid;
            if (!TextUtils.isEmpty(ids.auid)) {
                SecurePreferences prefs = (SecurePreferences) OaidStorage.getPrefs(context);
                SecurePreferences.Editor edit = (SecurePreferences.Editor) prefs.edit();
                edit.putString("aaid", config.aaid);
                edit.apply();
                OaidStorage.setMsaSupport(context, true);
            } else {
                OaidStorage.setMsaSupport(context, false);
            }
        } catch (Exception e) {
            // A failure partway through keeps the values already saved and config fields already
            // set, and marks support false.
            OaidStorage.setMsaSupport(context, false);
        }
    }
}
