package app.core.sdk.device.oaid.asus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.LinkedBlockingQueue;

/** Reads the open anonymous id from the ASUS supplementary device id service. */
public final class AsusOaidService {

    public final Context context;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            binderQueue.offer(iBinder);
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public AsusOaidService(Context context) {
        this.context = context;
    }

    /** Blocks until the service answers, so it must not run on the main thread; null when the service is absent. */
    @Nullable
    @WorkerThread
    public String getOaid() throws Exception {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            binderQueue.take().transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
