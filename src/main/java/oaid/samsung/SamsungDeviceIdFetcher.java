/*
 * Binds an external device-ID service, blocks until its binder arrives through a one-slot queue,
 * sends one transaction carrying only the interface token, and returns the reply string. The
 * service is unbound in every path once binding succeeded. Returns null when binding fails, the
 * wait is interrupted, or the call throws.
 */
package oaid.samsung;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.LinkedBlockingQueue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SamsungDeviceIdFetcher {

    public Context context;
    public LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                binderQueue.put(iBinder);
            } catch (Exception e) {
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public SamsungDeviceIdFetcher(Context context) {
        this.context = context;
    }

    @Nullable
    public String getDeviceId() {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");

        // 请求绑定 SAMSUNG 设备ID服务
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Waits with no timeout for onServiceConnected, so calling this on the thread that
                // delivers that callback would never return.
                IBinder iBinder = binderQueue.take();
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String deviceId = null;

                try {
                    // 通信
                    _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    iBinder.transact(1, _data, _reply, 0);
                    _reply.readException();
                    deviceId = _reply.readString();
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // Reached after success or the catch above, so both parcels go back to the pool in
                // either case.
                _reply.recycle();
                _data.recycle();
                return deviceId;
            } catch (Exception e) {
                return null;
            } finally {
                // 释放服务
                context.unbindService(connection);
            }
        } else {
            return null;
        }
    }
}
