/*
 * Minimal Binder interface whose proxy only wraps and exposes the remote binder, leaving callers
 * to marshal parcels and call transact on remote themselves.
 */
package oaid.heytap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenId extends IInterface {

    abstract class Stub extends Binder implements IOpenId {

        public static final int VERSION;

        static {
            VERSION = 0;
        }

        public static class Proxy2 implements IOpenId {

            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
