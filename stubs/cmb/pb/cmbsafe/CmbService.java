/*
 * Stand-in for the CMB one-net-pass SDK's keyboard service (cmb.pb.cmbsafe.CmbService), which is
 * not served: started by the web cashier's keyboard bridge, it opens the keyboard page.
 */
package cmb.pb.cmbsafe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cmb.pb.ui.PBKeyboardActivity;

public class CmbService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent keyboard = new Intent(this, PBKeyboardActivity.class);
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
