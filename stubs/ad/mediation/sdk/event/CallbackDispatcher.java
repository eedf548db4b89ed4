// Stand-in for the GroMore (ByteDance mediation, msdk) SDK's internals, which are not served; the app's ad/settings/ConfigManager is that SDK's settings manager: runs its config callback on the main thread.
package ad.mediation.sdk.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ad.mediation.sdk.core.callback.ConfigCallback;

public final class CallbackDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void dispatch(Context context, ConfigCallback callback) {
        if (callback != null) MAIN.post(callback::onComplete);
    }
}
