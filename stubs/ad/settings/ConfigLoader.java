// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's
// ad/settings/ConfigManager is that SDK's settings manager: the loader it asks for the mediation's remote
// config and settings. No mediation settings service exists here and the code names none, so requests are
// only counted; the GroMore stand-in counts its config as loaded once it is initialized.
package ad.settings;

import android.content.Context;

public final class ConfigLoader {
    private static ConfigLoader instance;

    public int configRequests;
    public int settingsRequests;

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) instance = new ConfigLoader();
        return instance;
    }

    public synchronized void requestConfig() {
        configRequests++;
    }

    public synchronized void requestSettings() {
        settingsRequests++;
    }
}
