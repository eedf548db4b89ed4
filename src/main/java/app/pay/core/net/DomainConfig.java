package app.pay.core.net;

import android.content.Context;

/** Which wallet server the requests go to; the addresses are those written in each request. */
public final class DomainConfig {
    private static DomainConfig instance;
    public final Context context;

    private DomainConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DomainConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DomainConfig(context);
        }
        return instance;
    }
}
