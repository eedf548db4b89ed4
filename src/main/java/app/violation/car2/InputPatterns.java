/*
 * Holds DEFAULT_VALUE, which is zero; loading the class also compiles a regular expression.
 */
package app.violation.car2;

import java.util.regex.Pattern;

public class InputPatterns {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Pattern.compile("[#%&+=?\\s]");
    }
}
