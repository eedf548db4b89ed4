package app.pay.core.net.base;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The wallet's requests in progress, kept under their keys ("key_pay_request", ...) so that the
 * next screen of the same flow reads what the one before built. A later put under a key replaces
 * the earlier request.
 */
public final class RequestCache {
    private static final RequestCache INSTANCE = new RequestCache();

    private final ConcurrentHashMap<String, Object> requests = new ConcurrentHashMap<>();

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object request) {
        if (request == null) {
            requests.remove(key);
        } else {
            requests.put(key, request);
        }
    }

    public void addRequest(String key, Object request) {
        put(key, request);
    }

    public Object get(String key) {
        return key == null ? null : requests.get(key);
    }

    public Object getRequest(String key) {
        return get(key);
    }
}
