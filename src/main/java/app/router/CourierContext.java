/*
 * Holds app-wide settings that callers fill in directly through public fields.
 */
package app.router;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class CourierContext {

    public Context context = null;

    public Application application = null;
    public String appName = null;
    public String appScheme = null;
    public int mode = 0;

    /**
     * Returns null after logging an error when no context has been assigned, so callers must set
     * the context before reading it.
     */
    public Context getContext() {
        if (context != null) {
            return context;
        }
        Log.e("Courier", "please set appContext before get it!");
        return null;
    }
}
