package mediation.base;

import android.content.Context;

import com.dratetia.rentaria.App;

/** The context the mediation code runs in: the application's. */
public final class SdkContext {
    public static Context getContext() {
        return App.getAppContext();
    }

    public static Context getLoaderContext() {
        return App.getAppContext();
    }
}
