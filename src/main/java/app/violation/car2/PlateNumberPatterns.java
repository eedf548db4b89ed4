/*
 * Holds a compiled regular expression matching a single ASCII letter, digit or underscore.
 */
package app.violation.car2;

import java.util.regex.Pattern;

public class PlateNumberPatterns {
    public final static Pattern PLATE_CHAR_PATTERN = Pattern.compile("[A-Za-z0-9_]{1}");

    static {
        Pattern.compile("^[京沪浙苏粤鲁晋冀豫川渝辽吉黑皖鄂湘赣闽陕甘宁蒙津贵云桂琼青新藏]{1}[a-zA-Z][0-9A-Za-z]{5,6}$");
    }
}
