package app.util2.social;

/** The service a social sign-in came through; value is its name in the account's extra JSON. */
public enum SocialType {
    WEIXIN("weixin"), QQ("qq"), SINA("sina");

    public final String value;

    SocialType(String value) {
        this.value = value;
    }
}
