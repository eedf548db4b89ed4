/*
 * Formats epoch seconds as strings, and parses strings back to epoch milliseconds, using patterns
 * the caller supplies.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @description: 一些日期格式化的工具类
 */
public class DateFormatter {

    /**
     * A single shared formatter whose pattern changes on every call, so each use must hold its
     * lock, as formatSeconds does.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    public static String formatSecondsChinese(long mSeconds, String format) {

        String defaultTime = "";
        try {
            // The input is in seconds; for example, 1 becomes 1000 ms. Any failure, such as a bad
            // pattern, returns the empty string.
            Date mDate = new Date(mSeconds * 1000);
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format, Locale.CHINESE);
            defaultTime = mSimpleDateFormat.format(mDate);
        } catch (Exception error) {
        }
        return defaultTime;

    }

    public static String formatSeconds(Long second, String format) {
        long time;
        // Null means now, which is already in milliseconds, so it is not multiplied.
        if (second == null) {
            time = System.currentTimeMillis();
        } else {
            time = second * 1000L;
        }
        synchronized (formatter) {
            formatter.applyPattern(format);
            return formatter.format(new Date(time));
        }
    }


    public static long parseDate(String dateString, String pattern) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            // Returns milliseconds; an unparsable string yields 0, but a bad pattern throws from
            // the constructor above, outside the try.
            return mSimpleDateFormat.parse(dateString).getTime();
        } catch (Exception e) {
        }
        return 0L;

    }

}
