/*
 * Stand-in for the ad SDK network library's store shared between the app's processes (not
 * served): here plain shared preferences.
 */
package sdk.net.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class MultiProcessStore {
    private static final MultiProcessStore INSTANCE = new MultiProcessStore();

    public static MultiProcessStore getInstance() {
        return INSTANCE;
    }

    public void saveData(Context context, Map<String, String> keyValues) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sdk_net_store", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
