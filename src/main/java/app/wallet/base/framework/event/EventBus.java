package app.wallet.base.framework.event;

import java.util.LinkedHashMap;
import java.util.Map;

/** The wallet pages' events by key; the last message posted under a key is kept for the page that reads it. */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, EventMessage> posted = new LinkedHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void post(EventMessage message) {
        posted.put(message.key, message);
    }

    public synchronized EventMessage last(String key) {
        return posted.get(key);
    }

    public class EventMessage {
        public final String key;
        public final Object data;

        public EventMessage(String key, Object data) {
            this.key = key;
            this.data = data;
        }
    }
}
