/*
 * Refreshes the key-to-URL map in HostRegistry.hostUrls while holding the shared hostLock write
 * lock, which the request interceptors read under. A run first requests an auth cookie through a
 * client wrapped by CookieInterceptor when the gate reports the cookie invalid. Only in mode 0
 * does it then load the cached map from a file, release the lock early if that worked, and fetch
 * an encrypted map from the server. It decrypts that map, applies it only when no cache loaded,
 * and rewrites the cache file with the decrypted text.
 */
package app.converter;

import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import ad.banner2.AdUtils;
import app.common.DeviceIdHolder;
import app.common.DeviceInfo2;
import app.cookie.CookieInterceptor;
import app.cookie.CookieManager2;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/** 主机更新器 */
public class HostUpdater implements Runnable {
    /** 更新器的请求网关 */
    public CookieManager2 gate;
    /**
     * Extra interceptors added after the cookie interceptor, in list order; may be null.
     */
    public List<Interceptor> interceptors;
    /** 0正式更新, 1预上线更新, 2测试更新  */
    public int mode;
    /**
     * Endpoint host for both the cookie and the host-map request, chosen from mode in the
     * constructor.
     */
    public String host;

    @Override
    public void run() {
        // The lock is tried without waiting: if any thread already holds the write lock, including
        // this one, run returns at once and does nothing.
        if (!ServiceLocator.hostLock.isWriteLocked() && ServiceLocator.hostLock.writeLock().tryLock()) {
            try {
                // 请求器
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Added first, so it runs before the caller's interceptors on every request of
                // this client.
                builder.addInterceptor(new CookieInterceptor(gate));
                if (interceptors != null) {
                    for (int i = 0; i < interceptors.size(); i++) {
                        builder.addInterceptor(interceptors.get(i));
                    }
                }
                OkHttpClient client = builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();

                // 确保Cookie是有效的
                if (!gate.isCookieValid()) {
                    // getInstance is called before the static deviceUuid is read. A null return
                    // throws, which the catch below prints, ending this run.
                    Objects.requireNonNull(DeviceIdHolder.getInstance(ServiceLocator.application));
                    HttpUrl buildRequestUrl = new HttpUrl.Builder().scheme("https").host(host)
                            .addPathSegment("api_v2")
                            .addPathSegment("get_auth_cookie")
                            .addQueryParameter("appVersion", DeviceInfo2.getVersionName(ServiceLocator.application))
                            .addQueryParameter("openUDID", DeviceIdHolder.deviceUuid.toString())
                            .addQueryParameter("appChannel", DeviceInfo2.getAppChannel(ServiceLocator.application))
                            .addQueryParameter("os", "Android")
                            .addQueryParameter("app", AdUtils.getChannelName(ServiceLocator.application))
                            .addQueryParameter("systemVersion", Build.VERSION.RELEASE)
                            .addQueryParameter("model", Build.MODEL)
                            .build();
                    Request getCookie = new Request.Builder()
                            .url(buildRequestUrl)
                            .build();

                    // Nothing in the response is checked, so a failed cookie request still goes on
                    // to the host-map fetch.
                    Response execute = client.newCall(getCookie).execute();
                    // 立即关闭响应
                    execute.close();
                }

                // 获取服务器中存储的重定向地址
                if (mode == 0) {
                    // 获取缓存
                    File cacheFile = new File(ServiceLocator.application.getFilesDir(), "hosts" + File.separator + "cache");
                    // Only the single hosts directory is created, directly under the app files
                    // directory.
                    if (!cacheFile.getParentFile().exists()) {
                        cacheFile.getParentFile().mkdir();
                    }
                    boolean isReloadCache = loadCache(cacheFile);
                    // With a loaded cache the write lock is released before the network fetch, so
                    // waiting readers go ahead with the cached map. The finally below checks
                    // ownership, so it won't unlock twice.
                    if (isReloadCache && ServiceLocator.hostLock.isWriteLocked() && ServiceLocator.hostLock.writeLock().isHeldByCurrentThread() ) {
                        // 缓存加载成功
                        ServiceLocator.hostLock.writeLock().unlock();
                    }

                    Objects.requireNonNull(DeviceIdHolder.getInstance(ServiceLocator.application));
                    HttpUrl buildRequestUrl = new HttpUrl.Builder().scheme("https").host(host)
                            .addPathSegment("app")
                            .addPathSegment("host")
                            .addQueryParameter("appVersion", DeviceInfo2.getVersionName(ServiceLocator.application))
                            .addQueryParameter("openUDID", DeviceIdHolder.deviceUuid.toString())
                            .addQueryParameter("appChannel", DeviceInfo2.getAppChannel(ServiceLocator.application))
                            .addQueryParameter("os", "Android")
                            .addQueryParameter("app", AdUtils.getChannelName(ServiceLocator.application))
                            .addQueryParameter("systemVersion", Build.VERSION.RELEASE)
                            .addQueryParameter("model", Build.MODEL)
                            .build();

                    Request getCookie = new Request.Builder()
                            .url(buildRequestUrl)
                            .build();
                    Response execute = client.newCall(getCookie).execute();
                    if (execute.isSuccessful()) {
                        String s = execute.body().string();
                        execute.body().close();

                        JSONObject jsonObject = new JSONObject(s);
                        // Expects code 1 and a data object with a hosts string. Any other code or
                        // a missing data object leaves hosts null and skips decryption and the
                        // cache write.
                        int code = jsonObject.optInt("code");
                        JSONObject data = jsonObject.optJSONObject("data");

                        String hosts = null;
                        if (code == 1 && data != null) {
                            hosts = data.optString("hosts");
                        }

                        // 解密hosts数据
                        Cipher cipher = AdUtils.getAesCipher();
                        if (cipher != null && hosts != null) {
                            // The hosts text is Base64 without line wrapping and decrypts with the
                            // cipher from AdUtils.getAesCipher into a JSON object of key to URL
                            // strings.
                            byte[] decode = Base64.decode(hosts.getBytes(), Base64.NO_WRAP);
                            byte[] bytes = cipher.doFinal(decode);
                            String hostString = new String(bytes);
                            // 缓存未加载成功时才用服务器数据更新映射
                            if (!isReloadCache) {
                                JSONObject hostJsonObject = new JSONObject(hostString);
                                Iterator keys = hostJsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    // Entries that don't parse as an HttpUrl are skipped. Existing
                                    // keys are only overwritten, never removed.
                                    HttpUrl httpUrl = HttpUrl.parse(hostJsonObject.optString(key));
                                    if (httpUrl != null) {
                                        HostRegistry.hostUrls.put(key, httpUrl);
                                    }
                                }
                            }
                            // 写入缓存文件
                            Sink bufferedSink = Okio.sink(cacheFile);
                            BufferedSink levelOrder = Okio.buffer(bufferedSink);
                            levelOrder.writeUtf8(hostString);
                            levelOrder.flush();
                            levelOrder.close();
                        }
                    }


                }
            } catch(Throwable e) {
                // Network, JSON, decryption and file errors all end here. Entries put before the
                // failure stay in hostUrls.
                e.printStackTrace();
            }finally {
                // Released only if this thread still holds it, since the cache path may already
                // have released it.
                if (ServiceLocator.hostLock.isWriteLocked() && ServiceLocator.hostLock.writeLock().isHeldByCurrentThread() ) {
                    ServiceLocator.hostLock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Returns true only if at least one entry parsed into a valid URL. A missing file, a read
     * error or invalid JSON gives false, but entries already put before an exception stay in
     * hostUrls.
     */
    public final boolean loadCache(File cacheFile) {
        if (cacheFile.exists()) {
            boolean isLoadCache = false;
            BufferedSource bufferedSource = null;
            try {
                Source source = Okio.source(cacheFile);
                bufferedSource = Okio.buffer(source);
                String cacheHostString = bufferedSource.readUtf8();
                JSONObject hostJsonObject = new JSONObject(cacheHostString);
                Iterator keys = hostJsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    HttpUrl httpUrl = HttpUrl.parse(hostJsonObject.optString(key));
                    if (httpUrl != null) {
                        isLoadCache = true;
                        HostRegistry.hostUrls.put(key, httpUrl);
                    }
                }
            } catch (Exception e) {
                return false;
            } finally {
                if (bufferedSource != null) {
                    try {
                        bufferedSource.close();
                    } catch (IOException e) {
                    }
                }
            }
            return isLoadCache;
        }
        return false;
    }

    /**
     * Modes 1 and 2 pick their own hosts and any other value picks the default host. run fetches
     * the host map only for mode 0, so other modes only do the cookie step.
     */
    public HostUpdater(int mode, CookieManager2 gate, List<Interceptor> interceptors) {
        this.mode = mode;
        host = mode == 1 ? "staging.account.example" : mode == 2 ? "qa.account.example" : "account.example";
        this.gate = gate;
        this.interceptors = interceptors;
    }

}
