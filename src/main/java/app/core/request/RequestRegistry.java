package app.core.request;

import java.util.HashMap;
import java.util.Map;

/** The wallet request each cashier page has in flight, by page name. */
public final class RequestRegistry {
    private static final RequestRegistry INSTANCE = new RequestRegistry();
    private final Map<String, Object> requests = new HashMap<>();

    private RequestRegistry() {
    }

    public static RequestRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String page, Object request) {
        requests.put(page, request);
    }
}
