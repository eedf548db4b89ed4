/*
 * Stores one named event, with or without parameters, in the session's log store, then calls
 * Analytics.flush once the store's insertCount reaches 10.
 */
package app.analytics2;

import java.util.HashMap;

public class EventTask implements Runnable {
    public Analytics2 analytics;
    public String eventName;
    public HashMap<String, ?> params;

    public EventTask(Analytics2 analytics, String eventName, HashMap<String, ?> params) {
        this.analytics = analytics;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        // Only a null map selects the parameterless save; an empty map still goes through
        // saveEventWithParams.
        if (params == null)
            analytics.store.saveEvent(analytics, eventName);
        else
            analytics.store.saveEventWithParams(analytics, eventName, params);
        // flush once enough events have been stored
        if (analytics.store.insertCount >= 10) {
            Analytics.flush();
        }
    }
}
