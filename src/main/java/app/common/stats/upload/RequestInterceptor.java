package app.common.stats.upload;

import java.net.HttpURLConnection;

/** Marks a statistics upload before it is sent: plain form text, no caching. */
public class RequestInterceptor {
    public void intercept(HttpURLConnection connection) {
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
    }
}
