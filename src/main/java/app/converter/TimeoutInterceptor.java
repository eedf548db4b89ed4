/*
 * Sets connect, read and write timeouts per request. For each, a numeric millisecond header wins,
 * then a positive value from the Timeout annotation on the Retrofit method, else the chain's
 * current value. The three headers are removed before the request proceeds.
 */
package app.converter;

import android.text.TextUtils;

import com.dratetia.support.cldata.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

/**
 * 超时时间控制<br/>
 * 可以通过 接口注解, 或者 添加的 Header 去更改超时时间
 */
public class TimeoutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        String newConnectTimeout = request.header("CONNECT-TIMEOUT");
        String newReadTimeout = request.header("READ-TIMEOUT");
        String newWriteTimeout = request.header("WRITE-TIMEOUT");

        // Present only for calls made through Retrofit interfaces; otherwise no annotation is
        // looked up.
        Invocation tag = request.tag(Invocation.class);
        Timeout timeout = null;
        if (tag != null) {
            timeout = tag.method().getAnnotation(Timeout.class);
        }

        if (!TextUtils.isEmpty(newConnectTimeout)) {
            // A non-numeric header makes parseInt throw NumberFormatException out of intercept.
            // "5000" sets 5 seconds even when the annotation says otherwise.
            connectTimeout = Integer.parseInt(newConnectTimeout);
        } else if (timeout != null && timeout.connectTimeout() > 0) {
            connectTimeout = timeout.connectTimeout();
        }

        if (!TextUtils.isEmpty(newReadTimeout)) {
            readTimeout = Integer.parseInt(newReadTimeout);
        } else if (timeout != null && timeout.readTimeout() > 0) {
            readTimeout = timeout.readTimeout();
        }

        if (!TextUtils.isEmpty(newWriteTimeout)) {
            writeTimeout = Integer.parseInt(newWriteTimeout);
        } else if (timeout != null && timeout.writeTimeout() > 0) {
            writeTimeout = timeout.writeTimeout();
        }

        // Removed so the control headers are not sent to the server.
        Request.Builder builder = request.newBuilder();
        builder.removeHeader("CONNECT-TIMEOUT");
        builder.removeHeader("READ-TIMEOUT");
        builder.removeHeader("WRITE-TIMEOUT");
        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(builder.build());
    }
}
