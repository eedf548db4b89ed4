/*
 * Binds an external identifier service, waits for its binder, and asks it over raw Binder
 * transactions for three identifiers, returned together in one IdResult. fetchIds drives the flow:
 * it binds, takes the binder that the connection callback puts into a one-slot queue, and stores a
 * proxy in service. It then calls getIdentifier three times and unbinds. getIdentifier needs
 * service to be set first, and on its first successful run it computes and caches this app's
 * signing-certificate SHA1, which is sent with every request.
 */
package oaid.heytap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import java.security.MessageDigest;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HeytapOpenIdFetcher {

    private static final String SERVICE_INTENT_URI = "action.com.heytap.openid.OPEN_ID_SERVICE";

    public Context context;

    public IOpenId service;
    /**
     * Capacity-1 hand-off from the connection callback to the thread blocked in fetchIds; put
     * waits if a binder is already queued.
     */
    public LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception e) {
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            // After the remote process goes away, a later getIdentifier throws at its null check.
            service = null;
        }
    };
    /**
     * Lowercase hex SHA1 of the first signing certificate; stays null if the lookup throws or no
     * signatures exist, and is then retried on the next call.
     */
    public String signatureHash = null;

    public HeytapOpenIdFetcher(Context context) {
        this.context = context;
    }

    @Nullable
    public final String getIdentifier(String type) {
        if (signatureHash == null) {
            // 第一次调用需要先取本 APP 签名
            try {
                // 获取 APP 构建信息
                PackageInfo packageInfo = context
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                // 获取签名信息
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    byte[] hex = signatures[0].toByteArray();

                    // 计算 SHA1 摘要，并转换为十六进制字符串
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    byte[] sign = digest.digest(hex);
                    StringBuilder b = new StringBuilder();
                    for (byte single : sign) {
                        // Operator precedence gives (single & 0xFF) | 0x100, so every byte becomes
                        // three hex digits and the last two are kept zero-padded, e.g. 0x0A ->
                        // 0x10A -> "10a" -> "0a", and -1 -> 0x1FF -> "ff".
                        String temp = Integer.toHexString(single & 0xFF | 0x100).substring(1, 3);
                        b.append(temp);
                    }

                    // SHA1 yields 20 bytes, so the cached string is 40 characters.
                    signatureHash = b.toString();
                }
            } catch (Exception e) {
            }
        }

        IOpenId.Stub.Proxy2 proxy = (IOpenId.Stub.Proxy2) service;
        String packageName = context.getPackageName();
        String hash = signatureHash;
        // Throws NullPointerException before any parcel is obtained when service is null; fetchIds
        // swallows it and ends with an all-null result.
        Objects.requireNonNull(proxy);
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String identifier = null;
        try {
            // 通信
            _data.writeInterfaceToken("com.heytap.openid.IOpenID");
            _data.writeString(packageName);
            _data.writeString(hash);
            _data.writeString(type);
            proxy.remote.transact(1, _data, _reply, 0);
            // Rethrows an exception raised on the remote side; the catch below turns it into a
            // null identifier.
            _reply.readException();
            identifier = _reply.readString();
        } catch (Exception e) {
        } finally {
            // Recycling in finally returns both parcels to the pool whether or not the transaction
            // succeeded.
            _data.recycle();
            _reply.recycle();
        }
        return identifier;
    }

    @NonNull
    @WorkerThread
    public IdResult fetchIds() {
        android.content.Intent intent = new android.content.Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        // When bindService returns false, nothing is bound and the method returns an all-null
        // IdResult without unbinding.
        intent.setAction(SERVICE_INTENT_URI);

        // 请求绑定
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // take has no timeout, so this must not run on the thread that delivers
            // onServiceConnected, or it would wait forever.
            try {
                // 异步转同步，阻塞等待 ServiceConnection#onServiceConnected 获取 IBinder 对象
                IBinder binder = binderQueue.take();

                // 初始化 service 对象
                int version = IOpenId.Stub.VERSION;
                if (binder == null) {
                    service = null;
                } else {
                    // A binder living in this process yields its own IOpenId; any other binder is
                    // wrapped in Proxy2 so getIdentifier can call transact on it.
                    IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    service = !(localInterface instanceof IOpenId)
                            ? new IOpenId.Stub.Proxy2(binder)
                            : (IOpenId) localInterface;
                }

                // 一起获取三种 ID
                String ouid = getIdentifier("OUID");
                String duid = getIdentifier("DUID");
                String auid = getIdentifier("AUID");
                // The finally block still unbinds after this return.
                return new IdResult(ouid, duid, auid);
            } catch (Exception e) {
            } finally {
                // 释放服务
                context.unbindService(connection);
            }
        }

        return new IdResult();
    }

    /**
     * Immutable holder; both constructors are private, so only the enclosing fetcher builds it,
     * and any field may be null.
     */
    public static class IdResult {
        private IdResult(String ouid1, String duid1, String auid1) {
            ouid = ouid1;
            duid = duid1;
            auid = auid1;
        }

        private IdResult() {
            ouid = duid = auid = null;
        }

        public final String ouid;
        public final String duid;
        public final String auid;
    }
}
