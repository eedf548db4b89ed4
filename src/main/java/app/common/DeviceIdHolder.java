/*
 * Produces one device UUID and keeps it both in memory and in a private preferences file.
 * getInstance creates the single holder under LOCK, and construction fills the static deviceUuid
 * unless it is already set. A stored UUID is read back from preferences. Otherwise the UUID is
 * derived from the Android ID, then from the telephony device ID, then made random, and is written
 * out.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceIdHolder {

    public static UUID deviceUuid;
    /**
     * A zero-length array used only as a monitor by getInstance.
     */
    public static final byte[] LOCK = new byte[0];
    public static DeviceIdHolder instance;

    /**
     * The constructor is public, so it can run outside getInstance; initDeviceUuid still computes
     * deviceUuid at most once per process.
     */
    public DeviceIdHolder(Context context) {
        initDeviceUuid(context);
    }

    public static DeviceIdHolder getInstance(Context context) {
        synchronized(LOCK) {
            if(instance == null) {
                instance = new DeviceIdHolder(context);
            }
            return instance;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void initDeviceUuid(Context context) {
        // Double-checked: the unsynchronised read skips the lock once the value is set, and the
        // second check stops two threads from both computing it.
        if (deviceUuid == null) {
            synchronized (DeviceIdHolder.class) {
                if (deviceUuid == null) {
                    UUID uuid;
                    final SharedPreferences prefs = context.getSharedPreferences(
                            "device_id", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);
                        deviceUuid = uuid;

                    } else {

                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // A null Android ID, or this specific value, falls through to the
                            // telephony device ID.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes gives a name-based UUID, so the same input
                                // always maps to the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
                                        : UUID.randomUUID();
                            }
                        } catch (Exception e) {
                            // Any exception, such as a missing telephony service or a denied
                            // permission, ends in a random UUID below.
                            uuid = null;
                        }

                        if (uuid == null) {
                            uuid = UUID.randomUUID();
                        }
                        deviceUuid = uuid;
                        // Write the value out to the prefs file
                        prefs.edit()
                                .putString("device_id", uuid.toString())
                                .commit();
                    }
                }
            }
        }


    }
}
