package app.account;

import android.content.Context;

/**
 * The signed-in session: the account it was opened for (the account store's current account when
 * the session is first read), for the context it was set up with.
 */
public final class SessionManager {
    public static final Config config = new Config();
    private static final SessionManager INSTANCE = new SessionManager();
    private Account account;
    private boolean cleared;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The session's account, null when there is no session. */
    public synchronized Account getCurrentAccount() {
        if (account == null && !cleared && config.context != null) {
            account = AccountManager.getInstance(config.context).getCurrentAccount();
        }
        return account;
    }

    /** Ends the session; the account store keeps its accounts. */
    public synchronized void clearSession() {
        account = null;
        cleared = true;
    }

    /** A new sign-in: the session reads the account store's current account afresh. */
    synchronized void reopen() {
        account = null;
        cleared = false;
    }

    public static final class Config {
        public Context context;
    }
}
