package app.wallet.account.core;

/** The wallet's account core, one per app. */
public final class AppCore {
    private static final AppCore INSTANCE = new AppCore();

    public static AppCore getInstance() {
        return INSTANCE;
    }
}
