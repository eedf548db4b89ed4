package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.http.SecurePreferences;

/** Keeps the OAID and whether the device supports it (MSA) in the device-id preferences. */
public final class OaidStorage {

    private static SecurePreferences prefs;

    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = new SecurePreferences(context.getApplicationContext(), "oaid_storage");
        }
        return prefs;
    }

    public static void setOaid(Context context, String oaid) {
        getPrefs(context).edit().putString("oaid", oaid).apply();
    }

    public static void setMsaSupport(Context context, boolean support) {
        getPrefs(context).edit().putBoolean("msa_support", support).apply();
    }
}
