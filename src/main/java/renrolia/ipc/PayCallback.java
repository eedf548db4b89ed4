/*
 * Binder callback that receives a payment error code and result string.
 */
package renrolia.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PayCallback extends IInterface {

    void onPayResult(final int error, final String result) throws RemoteException;
}
