/*
 * Binds an external device-ID service, blocks until the connection callback passes its binder
 * through a one-slot queue, then makes one transaction with only the interface token and returns
 * the string read from the reply. Unbinding happens in a finally block once binding succeeded.
 * Null comes back when binding fails, the wait is interrupted, or the transaction throws.
 */
package oaid.zui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import java.util.concurrent.LinkedBlockingQueue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ZuiDeviceIdFetcher {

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

    public ZuiDeviceIdFetcher(Context context) {
        this.context = context;
    }

    @Nullable
    @WorkerThread
    public String getDeviceId() {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");

        // 请求绑定 ZUI 设备ID服务
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks with no timeout, which is why the method is marked for worker threads:
                // the callback filling the queue must be free to run.
                IBinder iBinder = binderQueue.take();
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String deviceId = null;

                try {
                    // 通信
                    _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    iBinder.transact(1, _data, _reply, 0);
                    _reply.readException();
                    deviceId = _reply.readString();
                } catch (Exception e) {
                    // A remote exception rethrown by readException lands here too, and deviceId
                    // stays null.
                    e.printStackTrace();
                } finally {
                    // Recycled in finally, so both parcels return to the pool even when the
                    // transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }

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
