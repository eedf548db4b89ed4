package renrolia.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The calling app's result callback ("IRemoteServiceCallback") seen across processes. */
public class PayCallbackProxy implements PayCallback {

    private final IBinder remote;

    public PayCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onPayResult(int error, String result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.wallet.remotepay.IRemoteServiceCallback");
            data.writeInt(error);
            data.writeString(result);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
