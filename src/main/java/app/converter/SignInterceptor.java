/*
 * Adds device and app parameters and a signature to outgoing requests. When the gate reports an
 * invalid cookie, it first runs the host updater on this thread and waits for any write-locked
 * update. The host's HostRule, or the needSystemParam and signMethod headers when there is none,
 * decide whether parameters go into the query and into a rebuilt POST form body. The sign is then
 * computed with BranonexProtocol over the final query, and for POST over the body. It is appended
 * as the last query parameter.
 */
package app.converter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tecxy.libapie.BranonexProtocol;

import java.io.IOException;
import java.util.Objects;

import ad.banner2.AdUtils;
import app.common.DeviceIdHolder;
import app.common.DeviceInfo2;
import app.common.Logger2;
import app.common.Md5Utils;
import app.cookie.CookieManager2;
import app.support.base.update.AppUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 签名拦截器
 */
public class SignInterceptor implements Interceptor {

    /**
     * Device and app values below are captured once at construction and reused for every request.
     */
    public final String openUdid;
    public final String appVersion;
    public final String appChannel;
    public final String appName;
    public final String systemVersion;
    public final String deviceModel;
    public final String deviceBrand;
    @SuppressLint("HardwareIds")
    public final String androidId;
    /**
     * Checked at the start of every request; an invalid cookie triggers the updater.
     */
    public final CookieManager2 gate;

    /**
     * Device values are read once, here. requireNonNull makes construction fail if
     * DeviceIdHolder.getInstance returns null.
     */
    public SignInterceptor(CookieManager2 gate) {
        appVersion = DeviceInfo2.getVersionName(ServiceLocator.application);
        Objects.requireNonNull(DeviceIdHolder.getInstance(ServiceLocator.application));
        openUdid = DeviceIdHolder.deviceUuid.toString();
        appChannel = DeviceInfo2.getAppChannel(ServiceLocator.application);
        appName = AdUtils.getChannelName(ServiceLocator.application);
        systemVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceBrand = Build.BRAND;
        androidId = Settings.Secure.getString(ServiceLocator.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.gate = gate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!gate.isCookieValid()) {
            if (ServiceLocator.hostUpdater != null) {
                // run returns at once if another thread holds the write lock; the read lock below
                // then blocks until that update releases it.
                ServiceLocator.hostUpdater.run();
            }
            // 等待主机更新释放写锁
            try {
                ServiceLocator.hostLock.readLock().lock();
            } finally {
                ServiceLocator.hostLock.readLock().unlock();
            }
        }
        Request request = chain.request();
        String host = request.url().host();
        HostRule hostRule = HostRegistry.hostRules.get(host);
        // Defaults mean no parameters and no signing.
        boolean addParams = false;
        int signMethod = -1;
        if (hostRule != null) {
            // 主机存在规则,以规则数据为准
            addParams = hostRule.needSystemParam;
            signMethod = hostRule.signMethod;
        } else {
            // 主机没有添加规则, 走灵活方式, 用Header读取
            addParams = "1".equals(request.header("needSystemParam"));
            // An absent header means -1. A non-numeric one is logged and leaves -1; "3" gives 3.
            try {
                String string = request.header("signMethod");
                if (string == null) {
                    string = "-1";
                }
                signMethod = Integer.parseInt(string);
            } catch (Exception e) {
                Logger2.errorThrowable(e);
            }
        }

        if (!addParams && signMethod == -1) {
            return chain.proceed(request);
        }

        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        // Method 2 adds appid=1 and signs path and query in the older form below.
        boolean useOldSign = (signMethod == 2);
        if (useOldSign) {
            httpUrlBuilder.addQueryParameter("appid", "1");
        }
        // Read on each request, unlike the values captured in the constructor; added only when
        // non-empty.
        String oaid = DeviceInfo2.getOaid(ServiceLocator.application);

        HttpUrl newUrl = null;
        FormBody newForm = null;
        if (addParams) {
            if (!TextUtils.isEmpty(oaid)) {
                httpUrlBuilder.addQueryParameter("_oaid", oaid);
            }
            httpUrlBuilder.addQueryParameter("appVersion", this.appVersion);
            httpUrlBuilder.addQueryParameter("openUDID", this.openUdid);
            httpUrlBuilder.addQueryParameter("appChannel", this.appChannel);
            httpUrlBuilder.addQueryParameter("os", "Android");
            httpUrlBuilder.addQueryParameter("app", this.appName);
            httpUrlBuilder.addQueryParameter("systemVersion", this.systemVersion);
            httpUrlBuilder.addQueryParameter("deviceBrand", this.deviceBrand);
            httpUrlBuilder.addQueryParameter("model", this.deviceModel);
            httpUrlBuilder.addQueryParameter("androidId", this.androidId);
            newUrl = httpUrlBuilder.build();

            // Only POST bodies that are FormBody are rebuilt with the same parameters. Other
            // bodies are kept as they are and newForm stays null.
            if ("POST".equals(request.method())) {
                RequestBody body = request.body();
                if (body instanceof FormBody) {
                    FormBody src = (FormBody) body;
                    FormBody.Builder builder = new FormBody.Builder();
                    for (int i = 0; i < src.size(); i++) {
                        builder.add(src.name(i), src.value(i));
                    }
                    if (AppUtils.isNotEmptyCharSequence(appVersion)) {
                        builder.add("appVersion", this.appVersion);
                    }
                    if (AppUtils.isNotEmptyCharSequence(openUdid)) {
                        builder.add("openUDID", this.openUdid);
                    }
                    if (AppUtils.isNotEmptyCharSequence(appChannel)) {
                        builder.add("appChannel", this.appChannel);
                    }
                    if (AppUtils.isNotEmptyCharSequence("Android")) {
                        builder.add("os", "Android");
                    }
                    if (AppUtils.isNotEmptyCharSequence(appName)) {
                        builder.add("app", this.appName);
                    }
                    if (AppUtils.isNotEmptyCharSequence(systemVersion)) {
                        builder.add("systemVersion", this.systemVersion);
                    }
                    if (AppUtils.isNotEmptyCharSequence(deviceBrand)) {
                        builder.add("deviceBrand", this.deviceBrand);
                    }
                    if (AppUtils.isNotEmptyCharSequence(deviceModel)) {
                        builder.add("model", this.deviceModel);
                    }
                    if (AppUtils.isNotEmptyCharSequence(androidId)) {
                        builder.add("androidId", this.androidId);
                    }
                    if (AppUtils.isNotEmptyCharSequence(oaid)) {
                        builder.add("_oaid", oaid);
                    }

                    newForm = builder.build();
                }
            }
        } else {
            // Built even without parameters so the appid added for method 2 is kept.
            newUrl = httpUrlBuilder.build();
        }
        // Zero or negative methods send the request unsigned. An unknown positive method makes
        // signByType return "", so no sign is added.
        if (signMethod > 0) {
            // Covers appid and the added parameters but not sign itself; it is null when the URL
            // has no query.
            String querys = newUrl.encodedQuery();
            String sign = "";
            if (useOldSign) {
                String uri = request.url().encodedPath();
                // A path /a/b with query x=1 gives "/violation2/a/b?x=1".
                String concatFour = "/violation2" + uri + "?" + querys;
                sign = BranonexProtocol.generateQueryViolationsSign(ServiceLocator.application, concatFour);
            } else {
                if ("POST".equals(request.method())) {
                    // The form body written here is the one that will be sent; any other POST body
                    // is written as is, and an absent body gives an empty buffer.
                    Buffer bodyBuffer = new Buffer();
                    if (newForm != null) {
                        newForm.writeTo(bodyBuffer);
                    } else if (request.body() != null) {
                        request.body().writeTo(bodyBuffer);
                    }
                    sign = "";
                    try {
                        String bodyString = new String(Md5Utils.toHex(bodyBuffer.readByteArray()));
                        // The body bytes go through Md5Utils.toHex, and the sign is the MD5 of the
                        // query sign joined with the body sign. Any failure leaves sign empty, so
                        // no sign parameter is added.
                        sign = Md5Utils.md5Text(signParams(signMethod, querys) + signByType(signMethod, bodyString));
                    } catch (Exception e) {
                    }
                } else {
                    sign = signParams(signMethod, querys);
                }
            }
            if (AppUtils.isNotEmptyCharSequence(sign)) {
                // httpUrlBuilder already holds every earlier parameter, so sign ends up last in
                // the query.
                newUrl = httpUrlBuilder.addQueryParameter("sign", sign).build();
            }
        }
        Request.Builder builder = request.newBuilder();
        builder.url(newUrl);
        // Without a rebuilt form the original body and method are kept by newBuilder.
        if (newForm != null) {
            builder.post(newForm);
        }
        return chain.proceed(builder.build());
    }

    /**
     * The query gets a trailing "&" unless key is 5, and a null query becomes "&" for any key. Its
     * MD5 is then signed by signByType: key 3 with "a=1" signs md5("a=1&"), key 5 with "a=1" signs
     * md5("a=1"). Any exception returns "".
     */
    public final String signParams(int key, String url) {
        if (url == null) {
            url = "&";
        } else if (key != 5) {
            url = url + "&";
        }
        String sign = "";
        try {
            String encode = Md5Utils.md5Text(url);
            sign = signByType(key, encode);
        } catch (Exception e) {
        }
        return sign;
    }

    /**
     * Maps a method number to its BranonexProtocol generator; 3 and 5 share one, and any other
     * number returns "".
     */
    public final String signByType(int key, String url) {
        String data = "";
        switch(key) {
            case 1:
                return BranonexProtocol.generateDratetiaSign(ServiceLocator.application, url);
            case 2:
                return BranonexProtocol.generateQueryViolationsSign(ServiceLocator.application, url);
            case 3:
            case 5:
                return BranonexProtocol.generateCommonSign(ServiceLocator.application, url);
            case 4:
                return BranonexProtocol.generateTokenSign(ServiceLocator.application, url);
            case 6:
                return BranonexProtocol.generateDrivingTestSign(ServiceLocator.application, url);
            default:
                return data;
        }
    }
}
