package app.oaid.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.WorkerThread;

import java.util.concurrent.LinkedBlockingQueue;

/** Reads the open anonymous id from Huawei's open device identifier service (HMS core). */
public final class HuaweiOaidService {

    /** What the service answered; oaid is null when the service is absent. */
    public static final class Result {
        public String oaid;
    }

    public final Context context;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            binderQueue.offer(iBinder);
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public HuaweiOaidService(Context context) {
        this.context = context;
    }

    /** Blocks until the service answers, so it must not run on the main thread. */
    @WorkerThread
    public Result fetch() throws Exception {
        Result result = new Result();
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return result;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            binderQueue.take().transact(1, data, reply, 0);
            reply.readException();
            result.oaid = reply.readString();
            return result;
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
