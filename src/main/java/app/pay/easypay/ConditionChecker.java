/*
 * Serializable check whose check method accepts only the exact string "1", returning false for
 * null, empty or any other text. The three validity methods each pass null, so every one of them
 * returns false.
 */
package app.pay.easypay;

import android.text.TextUtils;

import java.io.Serializable;

public class ConditionChecker implements Serializable {
    private static final long serialVersionUID = 1572006194091664237L;

    public boolean isPrimaryValid() {
        return check(null);
    }

    public boolean isSecondaryValid() {
        return check(null);
    }

    public boolean isTertiaryValid() {
        return check(null);
    }

    public final boolean check(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if ("1".equals(value)) {
            return true;
        }
        return false;
    }
}
