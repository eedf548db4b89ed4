/*
 * Rewrites the target of each request whose host has a HostRule in HostRegistry.hostRules;
 * requests without a rule pass through unchanged. A URL mapped from the rule's key, read under the
 * shared hostLock read lock, takes priority and replaces scheme, host and port. Otherwise a
 * non-empty rule host replaces only the host.
 */
package app.converter;

import android.text.TextUtils;

import java.io.IOException;

import app.support.base.update.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Host重定向拦截器, 优先重定向到{@link HostRule#key}映射的地址, 否则在配置了{@link HostRule#host}时重定向到该Host
 */
public class HostRedirectInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String scheme = request.url().scheme();
        String host = request.url().host();
        HostRule hostRule = HostRegistry.hostRules.get(host);


        if (hostRule != null) {
            HttpUrl bindUrl = null;
            if (AppUtils.isNotEmptyCharSequence(hostRule.key)) {
                ServiceLocator.hostLock.readLock().lock();
                try {
                    bindUrl = HostRegistry.hostUrls.get(hostRule.key);
                } finally {
                    ServiceLocator.hostLock.readLock().unlock();
                }
            }
            boolean ruleValid = false;
            if (bindUrl != null) {
                ruleValid = bindUrl.host().equals(host) &&
                        bindUrl.scheme().equals(scheme);
            }
            if (bindUrl != null && !ruleValid) {
                // 映射地址与当前地址不同, 替换scheme、host和端口
                HttpUrl url = request.url().newBuilder().scheme(bindUrl.scheme()).host(bindUrl.host())
                        .port(bindUrl.port()).build();
                request = request.newBuilder().url(url).build();
            } else if (!TextUtils.isEmpty(hostRule.host)) {
                HttpUrl url = request.url().newBuilder().host(hostRule.host).build();
                request = request.newBuilder().url(url).build();
            }
        }
        return chain.proceed(request);
    }
}
