package app.account.event;

import app.account.Account;
import app.account.AccountCallback;

/** Hands account events on to the callback the app registered, if any. */
public final class AccountEventHub {
    public static AccountCallback callback;

    public static final AccountCallback dispatcher = new AccountCallback() {
        @Override
        public void onAccountRemoved(Account account) {
            if (callback != null) {
                callback.onAccountRemoved(account);
            }
        }
    };

    private AccountEventHub() {
    }
}
