package passport.storage.util.share;

/**
 * How a signed-in account is shared with other apps; stored under its value.
 */
public enum ShareStrategy {
    DISABLED("disabled"), SILENT("silent"), CHOICE("choice");

    public final String value;

    ShareStrategy(String value) {
        this.value = value;
    }

    public static ShareStrategy fromValue(String value) {
        for (ShareStrategy strategy : values()) {
            if (strategy.value.equals(value)) {
                return strategy;
            }
        }
        return null;
    }
}
