package app.account;

/** Told when an account leaves the account store. */
public interface AccountCallback {
    void onAccountRemoved(Account account);
}
