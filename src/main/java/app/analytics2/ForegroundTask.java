package app.analytics2;

/**
 * Queued when the app comes to the foreground: the store counts from here on as in use again.
 */
public class ForegroundTask implements Runnable {
    public Analytics2 analytics;

    public ForegroundTask(Analytics2 analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {
        analytics.store.mode = 0;
    }
}
