/*
 * Runnable that calls getOaid on a ZteOaidService, keeps the returned value in the shared
 * SaveState's imagePath, and records it through OaidStorage. A non-empty value is stored together
 * with a support flag of true. An empty or null value, or any exception from the lookup, sets that
 * flag to false instead.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import app.core.sdk.device.oaid.zte.ZteOaidService;

public class AssetSaveTask implements Runnable {
    public final SaveState state;
    public final ZteOaidService source;
    public final Context appContext;

    public AssetSaveTask(SaveState state, ZteOaidService source, Context appContext) {
        this.state = state;
        this.source = source;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        try {
            // The value is written to the shared state before it is checked, so an empty or null
            // result still overwrites imagePath; a thrown exception leaves imagePath unchanged.
            state.imagePath = source.getOaid();
            if (!TextUtils.isEmpty(state.imagePath)) {
                OaidStorage.setOaid(appContext, state.imagePath);
                OaidStorage.setMsaSupport(appContext, true);
            } else {
                OaidStorage.setMsaSupport(appContext, false);
            }
        } catch (Exception e) {
            OaidStorage.setMsaSupport(appContext, false);
        }
    }
}
