package app.account;

/**
 * A signed-in account as the account store keeps it; extra holds its JSON fields (social sign-in
 * and the like). Two entries are the same account when their account ids match.
 */
public class Account {
    public String accountId;
    public String userId;
    public String token;
    public String extra;

    @Override
    public boolean equals(Object o) {
        return o instanceof Account && accountId != null && accountId.equals(((Account) o).accountId);
    }

    @Override
    public int hashCode() {
        return accountId == null ? 0 : accountId.hashCode();
    }
}
