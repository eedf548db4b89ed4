package app.wallet;

import android.content.Context;

/** The wallet module's one instance, bound to the application context. */
public final class WalletManager {
    private static WalletManager instance;
    public final Context context;

    private WalletManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WalletManager getInstance(Context context) {
        if (instance == null) {
            instance = new WalletManager(context);
        }
        return instance;
    }
}
