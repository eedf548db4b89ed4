/*
 * Stand-in for the CMB one-net-pass SDK's keyboard service (cmb.pb.cmbsafe.CmbService), which is
 * not served: started by the web cashier's keyboard bridge, it opens the keyboard page with the settings the
 * bridge kept from the web page's call (app.cache2.CacheHolder.cacheMap).
 */
package cmb.pb.cmbsafe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

import app.cache2.CacheHolder;
import cmb.pb.ui.PBKeyboardActivity;

public class CmbService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // the page's settings the web client handed on: keyboard type, password (masked), length
        Map<?, ?> page = CacheHolder.cacheMap;
        Intent keyboard = new Intent(this, PBKeyboardActivity.class)
                .putExtra("keyboard", (String) page.get("keyboard"))
                .putExtra("password", "true".equalsIgnoreCase((String) page.get("password")));
        try {
            keyboard.putExtra("length", Integer.parseInt((String) page.get("length")));
        } catch (NumberFormatException e) {
            // no length given: the page's default
        }
        keyboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(keyboard);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
